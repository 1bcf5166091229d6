/*
 * Checks that programCall counts warnings and errors from the errout of runZENROLIO run in the
 * given folder and returns a positive time. It must throw RuntimeException for a failed run under
 * exitOnProblem and for a nonexistent folder.
 */
package org.zenrolio.lionbench

import org.junit.Assert._
import org.junit.Test

class ZenrolioExecutorTest extends BenchmarkRootTest {

  @Test def countsWarningsAndErrorsOfErrout(): Unit = {
    write("ze/ok/in.ogo", "Dimensions=1", "Colour=blue", "Shape=round")
    val (warnings, errors, time) = ZenrolioExecutor.programCall("ze/ok", runZENROLIO, "in.ogo", 1)
    assertEquals((2, 0), (warnings, errors))
    assertTrue(time > 0)

    // Without this, the failing run below would throw instead of returning its counts.
    Configuration.exitOnProblem = false
    write("ze/bad/in.ogo", "Dimensions=two", "Colour=blue")
    val (warnings2, errors2, _) = ZenrolioExecutor.programCall("ze/bad", runZENROLIO, "in.ogo", 1)
    assertEquals((1, 1), (warnings2, errors2))
  }

  @Test(expected = classOf[RuntimeException]) def failedRunStopsWithExitOnProblem(): Unit = {
    write("ze/bad/in.ogo", "Dimensions=two")
    ZenrolioExecutor.programCall("ze/bad", runZENROLIO, "in.ogo", 1)
  }

  @Test(expected = classOf[RuntimeException]) def missingFolderRefused(): Unit = {
    ZenrolioExecutor.programCall("ze/none", runZENROLIO, "in.ogo", 1)
  }
}
