/*
 * Checks ReadStats.readStats on logs written below the benchmark root. Steps come from the first
 * log line whose best reaches GlobMin, or from the last line if none does. With readLocalOpts,
 * steps come from the local optimization count in the .out file instead, and SWITCHES is refused.
 */
package org.zenrolio.lionbench

import org.junit.Assert._
import org.junit.Test

class ReadStatsTest extends BenchmarkRootTest {

  private val log = List("time 0.1 s generation step 3 best 1.5", "time 0.2 s generation step 7 best 0.0000001",
                         "time 0.3 s generation step 9 best 0.0")

  @Test def coreLogAndLocalOpts(): Unit = {
    write("rs/lj__0_0/lj/lj.log", log: _*)
    write("rs/lj__0_0/lj/lj.out", "Best fitness: 0.0", "Number of local optimizations: 240")

    // A best of 0.0000001 already counts as reaching GlobMin 0, so steps is 7, not 9.
    val found = ReadStats.readStats("rs/lj__0_0", ZENROLIORunType.CORE, 0.0)
    assertTrue(found.globMinFound)
    assertEquals(7, found.steps)
    assertEquals(1e-7, found.fitness, 0.0)

    // GlobMin -1 is never reached, so the last line, step 9, is taken and the minimum is reported
    // as not found.
    val notFound = ReadStats.readStats("rs/lj__0_0", ZENROLIORunType.CORE, -1.0)
    assertFalse(notFound.globMinFound)
    assertEquals(9, notFound.steps)

    Configuration.readLocalOpts = true
    val localOpts = ReadStats.readStats("rs/lj__0_0", ZENROLIORunType.CORE, 0.0)
    assertEquals(240, localOpts.steps)
    assertTrue(localOpts.globMinFound)
  }

  @Test def adaptiveLog(): Unit = {
    write("rs/lj__1_0/parameterglobopt.log", log: _*)
    assertEquals(7, ReadStats.readStats("rs/lj__1_0", ZENROLIORunType.ADAPTIVE, 0.0).steps)
    write("rs/lj__1_0/lj/lj.out", "Number of local optimizations: 240")
    Configuration.readLocalOpts = true
    assertEquals(240, ReadStats.readStats("rs/lj__1_0", ZENROLIORunType.ADAPTIVE, 0.0).steps)
  }

  @Test(expected = classOf[RuntimeException]) def switchesRefused(): Unit = {
    ReadStats.readStats("rs/lj__0_0", ZENROLIORunType.SWITCHES, 0.0)
  }
}
