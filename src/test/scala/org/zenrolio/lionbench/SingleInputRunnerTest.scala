/*
 * Checks SingleInputRunner against .lion files written to sir. Each variation runs with its own
 * ID, a failed run yields null and keeps its errout, and a missed GlobMin or a missing GlobMin
 * raises RuntimeException.
 */
package org.zenrolio.lionbench

import java.io.File

import org.junit.Assert._
import org.junit.Test

class SingleInputRunnerTest extends BenchmarkRootTest {

  @Test def runsEveryVariation(): Unit = {
    write("sir/f.ogo", "Dimensions=1")
    // The comment and the empty line are skipped; 2 PoolSize alternatives times 3 MaxSteps
    // alternatives give 6 variations, the first holding the first alternative of each.
    write("sir/f.lion", "# two options", "RunType=CORE", "GlobMin=0", "", "PoolSize=4|PoolSize=8",
          "MaxSteps=500|MaxSteps=1000|MaxSteps=2000")
    val (stats, ids) = new SingleInputRunner("sir", "f.ogo", "sir/f.lion").runThisFile(1, 0)
    assertEquals(6, ids.distinct.length)
    assertEquals("f.ogo PoolSize=4 MaxSteps=500", ids.head)
    assertEquals(ids, stats.map(_.id))
    assertTrue(stats.forall(st => st.globMinFound && st.time > 0))
    // Only the inputs remain, so every run folder was deleted after its run.
    assertEquals(List("f.lion", "f.ogo"), new File("sir").list.sorted.toList)
  }

  @Test def failedRunGivesNullAndKeepsErrout(): Unit = {
    Configuration.exitOnProblem = false
    write("sir/f.ogo", "Dimensions=1")
    write("sir/f.lion", "RunType=CORE", "GlobMin=0", "PoolSize=many|PoolSize=4")
    val (stats, ids) = new SingleInputRunner("sir", "f.ogo", "sir/f.lion").runThisFile(1, 3)
    assertEquals(List("f.ogo PoolSize=many", "f.ogo PoolSize=4"), ids)
    assertNull(stats(0))
    assertTrue(stats(1).globMinFound)
    // Variation 0 of run 3 failed, so its errout was copied to f__0_3.errout beside the deleted
    // run folders.
    assertEquals(List("f.lion", "f.ogo", "f__0_3.errout"), new File("sir").list.sorted.toList)
  }

  @Test(expected = classOf[RuntimeException]) def notFoundStopsWithExitOnFirstNotFound(): Unit = {
    Configuration.exitOnFirstNotFound = true
    write("sir/f.ogo", "Dimensions=1", "MaxSteps=3")
    write("sir/f.lion", "RunType=CORE", "GlobMin=-1")
    new SingleInputRunner("sir", "f.ogo", "sir/f.lion").runThisFile(1, 0)
  }

  @Test def lionWithoutGlobMinRefused(): Unit = {
    write("sir/f.ogo", "Dimensions=1")
    write("sir/f.lion", "RunType=CORE", "PoolSize=4")
    try {
      new SingleInputRunner("sir", "f.ogo", "sir/f.lion")
      fail()
    } catch {
      case e: RuntimeException => assertTrue(e.getMessage, e.getMessage.startsWith("ERROR: sir/f.lion"))
    }
  }
}
