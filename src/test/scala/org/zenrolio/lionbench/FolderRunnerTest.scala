/*
 * Checks FolderRunner.runAll on a folder fr written below the benchmark root. It returns one
 * summary per .ogo input, or one per variation of generic.lion when summarizeGenericOptions is
 * set. An input without a .lion file either stops the run or is skipped, depending on
 * exitOnProblem and partialBlacklist. Each test sets howManySamples to keep the number of runs
 * small.
 */
package org.zenrolio.lionbench

import java.io.File

import org.junit.Assert._
import org.junit.Test

class FolderRunnerTest extends BenchmarkRootTest {

  @Test def oneSummaryPerInput(): Unit = {
    Configuration.howManySamples = 2
    write("fr/a.ogo", "Dimensions=1")
    write("fr/a.lion", "RunType=CORE", "GlobMin=0", "PoolSize=4|PoolSize=8")
    write("fr/b.ogo", "Dimensions=2")
    write("fr/b.lion", "RunType=CORE", "GlobMin=0")
    val summaries = new FolderRunner(new File("fr")).runAll(1)
    assertEquals(Set("overall summary for input a.ogo", "overall summary for input b.ogo"), summaries.map(_.id).toSet)
    assertTrue(summaries.forall(_.alwaysGlobMinFound))
  }

  @Test def oneSummaryPerGenericVariation(): Unit = {
    Configuration.howManySamples = 1
    Configuration.summarizeGenericOptions = true
    write("fr/a.ogo", "Dimensions=2", "PoolSize=1")
    write("fr/b.ogo", "Dimensions=3", "PoolSize=1")
    write("fr/generic.lion", "RunType=CORE", "GlobMin=0", "MaxSteps=1|MaxSteps=2000")
    val summaries = new FolderRunner(new File("fr")).runAll(1)
    assertEquals(List(1, 2).map("summary for generic variation " + _ + " over all used inputs in directory fr"),
                 summaries.map(_.id))
    // MaxSteps=1 caps each run of the first generic variation at one step, so both inputs
    // contribute a step count of 1.
    assertEquals(List(1, 1), summaries(0).allSteps.toList)
    assertTrue(summaries(1).steps > 1)
  }

  @Test def missingLionStopsOrIsSkipped(): Unit = {
    Configuration.howManySamples = 1
    write("fr/a.ogo", "Dimensions=1")
    write("fr/a.lion", "RunType=CORE", "GlobMin=0")
    write("fr/c.ogo", "Dimensions=1")
    try {
      new FolderRunner(new File("fr")).runAll(1)
      fail()
    } catch {
      case e: RuntimeException => assertTrue(e.getMessage, e.getMessage.contains("c.ogo"))
    }
    // With c. in partialBlacklist, c.ogo is left out and only a.ogo is summarized instead of the
    // run stopping.
    Configuration.partialBlacklist = List("c.")
    assertEquals(List("overall summary for input a.ogo"), new FolderRunner(new File("fr")).runAll(1).map(_.id))
    // Turning exitOnProblem off must not change the result while c.ogo stays blacklisted.
    Configuration.exitOnProblem = false
    assertEquals(List("overall summary for input a.ogo"), new FolderRunner(new File("fr")).runAll(1).map(_.id))

    // failed runs are left out of the summaries, and an input whose runs all failed has none
    Configuration.howManySamples = 2
    // PoolSize=x and Dimensions=x make those runs fail, so b.ogo, whose runs all fail, yields no
    // summary and a.ogo keeps only its successful step value.
    write("fr/a.lion", "RunType=CORE", "GlobMin=0", "PoolSize=4|PoolSize=x")
    write("fr/b.ogo", "Dimensions=x")
    write("fr/b.lion", "RunType=CORE", "GlobMin=0")
    val summaries = new FolderRunner(new File("fr")).runAll(1)
    assertEquals(List("overall summary for input a.ogo"), summaries.map(_.id))
    assertEquals(1, summaries(0).allSteps.length)
    assertEquals(0.0, summaries(0).fitness, 1e-6)
  }
}
