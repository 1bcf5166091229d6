package org.zenrolio.lionbench

/**
 * Singleton object holding a table of entries.
 */
object Tabulator {
  
  /**
   * The table entries
   */
  private var data : List[(String, Double, Double)] = ("#Tabulator created table", 0.0, 0.0) :: Nil
  
  
  

  
  def addToTab(id : String, avg : Double, std : Double) = {
    data = data ::: List((id, avg, std))
  }
  
  def printTab() = {
    data.foreach { case (id, avg, std) => println(id + "\t" + avg + "\t" + std) }
  }
}
