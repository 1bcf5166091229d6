/*
 * Checks that createAllVariations varies the first option fastest, like a mixed-radix counter. It
 * yields no variation if any option list is empty, and one empty variation for no options.
 */
package org.zenrolio.lionbench

import org.junit.Assert.assertEquals
import org.junit.Test

class ParameterVariationTest {

  @Test def variationsInMixedRadixOrder(): Unit = {
    assertEquals(List(List("a", "x"), List("b", "x"), List("a", "y"), List("b", "y"), List("a", "z"), List("b", "z")),
                 ParameterVariation.createAllVariations(List(List("a", "b"), List("x", "y", "z"))))
    assertEquals(Nil, ParameterVariation.createAllVariations(List(List("a", "b"), Nil)))
    assertEquals(List(Nil), ParameterVariation.createAllVariations(Nil))
  }
}
