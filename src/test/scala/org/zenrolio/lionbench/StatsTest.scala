/*
 * Checks Stats.summarizeStats. It skips null entries, averages steps, time and fitness, and keeps
 * the best fitness and the first ID. It returns the single Stats itself for a one-element list and
 * null for an empty list.
 */
package org.zenrolio.lionbench

import java.io.ByteArrayOutputStream

import org.junit.Assert._
import org.junit.Test

class StatsTest {

  private def stats(steps: Int, time: Long, fitness: Double, found: Boolean) = {
    val st = new Stats
    st.id = "run " + steps
    st.steps = steps
    st.time = time
    st.fitness = fitness
    st.globMinFound = found
    st
  }

  @Test def summarizeSkipsNullsAndAverages(): Unit = {
    val avg = Stats.summarizeStats(List(stats(10, 1000, 0.5, true), null, stats(11, 2000, 1.5, false)))
    assertEquals("run 10", avg.id)
    assertEquals(10, avg.steps) // 10.5 truncated
    assertEquals(1500L, avg.time)
    assertEquals(1.0, avg.fitness, 1e-12)
    assertEquals(0.5, avg.bestFitness, 0.0)
    // Steps 10 and 11 have mean 10.5 and sample variance 0.5; times 1000 and 2000 give a variance
    // of 500000.
    assertEquals(math.sqrt(0.5), avg.stdDevSteps, 1e-12)
    assertEquals(math.sqrt(500000.0), avg.stdDevTime, 1e-9)
    // Finding the minimum in some run sets globMinFound, but alwaysGlobMinFound needs every run to
    // find it.
    assertTrue(avg.globMinFound)
    assertFalse(avg.alwaysGlobMinFound)

    val printed = new ByteArrayOutputStream
    Console.withOut(printed) { avg.printTheseStats() }
    assertTrue(printed.toString, printed.toString.contains("Steps (raw):   10  11"))
  }

  @Test def summarizeOneOrNone(): Unit = {
    val one = stats(7, 100, 0.0, true)
    assertSame(one, Stats.summarizeStats(List(one)))
    assertNull(Stats.summarizeStats(Nil))
  }
}
