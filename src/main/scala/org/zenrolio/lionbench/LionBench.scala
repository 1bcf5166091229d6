/*
 * Parses the CPU count, then runs FolderRunner on each subfolder of the working directory that
 * passes the blacklist and whitelist, in name order. Each returned Stats goes into the table, and
 * the run ends with an optional grand summary and the table.
 */
package org.zenrolio.lionbench

import java.io.File

/**
 * Benchmarks every folder of the working directory, which holds runZENROLIO, and prints the
 * statistics and the table.
 */
object LionBench {

  def main(args: Array[String]): Unit = {
    // Anything but exactly one argument that parses to a positive Int ends with the usage text and
    // exit status 1; "abc", for example, becomes 0.
    val nCPUs = if(args.length == 1) scala.util.Try(args(0).toInt).getOrElse(0) else 0
    if(nCPUs < 1) {
      println("usage: java -jar lionbench.jar <number of CPUs per ZENROLIO run>")
      sys.exit(1)
    }
    println("LionBench " + Configuration.programVersion)

    var allStats: List[Stats] = Nil
    for(folder <- new File(".").listFiles.filter(_.isDirectory).sortBy(_.getName)
        if !Configuration.blacklist.contains(folder.getName)
        if Configuration.whitelist.isEmpty || Configuration.whitelist.contains(folder.getName)) {
      for(stats <- new FolderRunner(folder).runAll(nCPUs)) {
        if(Configuration.verbosePerFolder) stats.printTheseStats()
        Tabulator.addToTab(stats.id, stats.steps, stats.stdDevSteps)
        allStats = allStats ::: List(stats)
      }
    }
    if(Configuration.verboseTotal) {
      val total = Stats.summarizeStats(allStats)
      if(total != null) total.printTheseStats()
    }
    Tabulator.printTab()
  }
}
