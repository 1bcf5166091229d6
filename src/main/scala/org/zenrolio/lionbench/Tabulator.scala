package org.zenrolio.lionbench

/**
 * Singleton object holding a table of entries.
 */
object Tabulator {
  
  /**
   * The table entries
   */
  private val data : List[(String, Double, Double)] = ("#Tabulator created table", 0.0, 0.0) :: Nil
  
  
  

  
  //currently a no-op
  def addToTab(id : String, avg : Double, std : Double) = {
    
  }
  
  //currently a no-op
  def printTab() = {
    
  }
}
