/*
 * Runs LionBench as its own JVM process in a chosen folder. Without a CPU count it must exit with
 * the usage text. On a copy of the stubs folder it must print the version line, one overall
 * summary per rastrigin input, and a three-column table after the Tabulator header line.
 */
package org.zenrolio.lionbench

import java.io.File
import java.nio.file.{Files, Path, Paths}
import java.nio.file.StandardCopyOption.COPY_ATTRIBUTES

import scala.io.Source

import org.junit.Assert._
import org.junit.Test

class LionBenchTest extends BenchmarkRootTest {

  /** Starts LionBench as a user does, in the benchmark root given; returns exit status and output. */
  private def lionBench(root: String, args: String*): (Int, List[String]) = {
    // The class path joins the code sources of Stats and of Option, so the child JVM finds both
    // this project's classes and the Scala library.
    val classPath = List(classOf[Stats], classOf[Option[_]])
      .map(c => new File(c.getProtectionDomain.getCodeSource.getLocation.toURI).getPath).mkString(File.pathSeparator)
    val java = System.getProperty("java.home") + "/bin/java"
    val proc = new ProcessBuilder((List(java, "-cp", classPath, "org.zenrolio.lionbench.LionBench") ++ args): _*)
      .directory(new File(root)).redirectErrorStream(true).start()
    // All output is read before waitFor, so the child cannot block on a full pipe; stderr is
    // merged into the same stream.
    val out = Source.fromInputStream(proc.getInputStream).getLines.toList
    (proc.waitFor(), out)
  }

  @Test def benchmarksTheExample(): Unit = {
    written = List(new File("lb"))
    Files.walk(stubs).forEach((p: Path) => Files.copy(p, Paths.get("lb").resolve(stubs.relativize(p)), COPY_ATTRIBUTES))
    val (exit, out) = lionBench("lb", "2")
    assertEquals(out.mkString("\n"), 0, exit)
    assertEquals("LionBench " + Configuration.programVersion, out.head)
    val inputs = List("rastrigin1.ogo", "rastrigin2.ogo", "rastrigin3.ogo").map("overall summary for input " + _)
    assertEquals(inputs, out.filter(_.startsWith("ID: ")).map(_.split(" {2,}")(1)).filter(_.startsWith("overall")).sorted)
    val table = out.dropWhile(_ != "#Tabulator created table\t0.0\t0.0").tail
    assertEquals(inputs, table.map(_.split("\t")(0)).sorted)
    assertTrue(table.forall(_.split("\t").length == 3))
  }

  @Test def usageWithoutCpuCount(): Unit = {
    val (exit, out) = lionBench(".")
    assertEquals(1, exit)
    assertTrue(out.head.startsWith("usage:"))
  }
}
