package org.zenrolio.lionbench

import java.io.{File, PrintWriter}
import java.nio.file.{Files, Paths}
import java.nio.file.StandardCopyOption.{COPY_ATTRIBUTES, REPLACE_EXISTING}

import org.junit.{After, Before}

/**
 * Surefire runs the tests in target/bench, which each test sets up as a benchmark root holding
 * the stand-in runZENROLIO; the folders a test writes there are deleted after it, and the
 * Configuration values it changes are restored.
 */
abstract class BenchmarkRootTest {

  val stubs = Paths.get(System.getProperty("basedir"), "stubs")
  val runZENROLIO = new File("runZENROLIO").getAbsolutePath

  private val saved = (Configuration.howManySamples, Configuration.readLocalOpts, Configuration.exitOnProblem,
                       Configuration.exitOnFirstNotFound, Configuration.summarizeGenericOptions,
                       Configuration.partialBlacklist)
  /** top folders below the benchmark root that are deleted after the test */
  var written: List[File] = Nil

  @Before def copyStandIn(): Unit = {
    Files.copy(stubs.resolve("runZENROLIO"), Paths.get(runZENROLIO), REPLACE_EXISTING, COPY_ATTRIBUTES)
  }

  @After def restore(): Unit = {
    Configuration.howManySamples = saved._1
    Configuration.readLocalOpts = saved._2
    Configuration.exitOnProblem = saved._3
    Configuration.exitOnFirstNotFound = saved._4
    Configuration.summarizeGenericOptions = saved._5
    Configuration.partialBlacklist = saved._6
    written.foreach(delete)
  }

  /** Writes the lines to a file below the benchmark root; its top folder goes after the test. */
  def write(path: String, lines: String*): Unit = {
    val file = new File(path)
    file.getParentFile.mkdirs()
    written = new File(path.split("/")(0)) :: written
    val out = new PrintWriter(file)
    lines.foreach(out.println)
    out.close()
  }

  def delete(file: File): Unit = {
    if(file.isDirectory) file.listFiles.foreach(delete)
    file.delete()
  }
}
