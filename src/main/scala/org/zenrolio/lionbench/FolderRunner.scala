package org.zenrolio.lionbench

import java.io.File

class FolderRunner(folder: File) {

  private val DEBUG = true
  private val allOgoFiles = listOgoFiles(folder.getPath())
  
  def runAll(nCPUS: Int): List[Stats] = {
    var allStats: List[List[Stats]] = Nil
    val genericExists = new File(folder.getName + System.getProperty("file.separator") + "generic.lion").exists()
    var usedOGOFiles: List[String] = Nil
    for(ogoFile <- allOgoFiles) {
      
      // empty entries, as in the default List(""), skip nothing
      if(Configuration.partialBlacklist.exists(part => !part.isEmpty && ogoFile.contains(part))) {
        println("skipping " + ogoFile)
      } else {
        val lionFile = (
            if(genericExists) "generic.lion"
            else ogoFile.substring(0,ogoFile.length()-3)+"lion")
        if(!genericExists && !new File(folder.getName + System.getProperty("file.separator") + lionFile).exists()) {
          println("ERROR: Missing mandatory .lion file for " + ogoFile + ".")
          if(Configuration.exitOnProblem){
            throw new RuntimeException("ERROR: Missing mandatory .lion file for " + ogoFile
                  + " in dir " + folder.getName + ".")
          }
          // otherwise this input is skipped
        } else {
        
          val runner = new SingleInputRunner(folder.getName, ogoFile,folder.getName + System.getProperty("file.separator") + lionFile)
          
          //loop over howManySamples and save each stats for later summarization
          var allFileStats: List[List[Stats] ]= Nil  
          var allStatIDs : List[List[String] ]= Nil
          for(run <- 0 until Configuration.howManySamples) {
            val (stats, ids) = runner.runThisFile(nCPUS,run)
            // Runs are prepended, so index 0 holds the last run; stats and IDs stay aligned by
            // index.
            allFileStats = List(stats) ::: allFileStats //prepend stats for this run
            allStatIDs   = List(ids)   ::: allStatIDs   //prepend IDs for this run
          }
          
          //now we have all stats for this single file, lets write summarized stats 
          //that already are averaged over the initial structures
          //prepare a list to return and average, write
          var avgStats : List[Stats] = Nil
    
          // Every run is assumed to return as many stats as run 0; with zero samples,
          // allFileStats(0) throws.
          for (j <- 0 until allFileStats(0).length) {
            var tmpList : List[Stats] = Nil
            for (i <- 0 until Configuration.howManySamples) {
              if(List(allFileStats(i)(j)) != null) {
                tmpList = List(allFileStats(i)(j)) ::: tmpList
              }
            }
            var avgStat = Stats.summarizeStats(tmpList)
            // null when every sample of this variation failed
            if(avgStat != null) avgStat.id = allStatIDs(0)(j) //assign the correct ID from the first repitition (the other ones should be identical...)
            if(Configuration.verbosePerInput)
              if(avgStat!=null)
                avgStat.printTheseStats()
            avgStats  = List(avgStat) ::: avgStats
          }

          allStats = List(avgStats) ::: allStats
 
          // Prepended in step with allStats, so usedOGOFiles(j) names the input behind
          // allStats(j).
          usedOGOFiles = List(ogoFile) ::: usedOGOFiles
        }
      }
    }
    
    var sumStats : List[Stats] =  Nil

    if(genericExists && Configuration.summarizeGenericOptions) {
      //one summary for each different command line option set
      for(j <- 0 until allStats(0).length) {
        var tmp1 : List[Stats] = Nil
        for(i <- 0 until allStats.length) {
          tmp1 = List(allStats(i)(j)) ::: tmp1
        }
        val avg1 = Stats.summarizeStats(tmp1)
        // avgStats were prepended, so index j holds variation number length-j
        if(avg1 != null) { // null when this variation failed for every input
          avg1.id = "summary for generic variation " + (allStats(0).length-j) + " over all used inputs in directory " + folder
          sumStats = List(avg1) ::: sumStats
        }
      }
    } else {
      //one summary per used input
      for(j <- 0 until allStats.length) {
         val avg = Stats.summarizeStats(allStats(j))
         if(avg != null) { // null when every variation of this input failed
           avg.id = "overall summary for input " + usedOGOFiles(j)
           sumStats = List(avg) ::: sumStats
         }
      }
    }
    
    return sumStats
  }
 
  /**
   * Lists only the direct children, and throws if the path is not a readable directory, since
   * listFiles then returns null.
   */
  private def listOgoFiles(directoryName: String) : Array[String] = {
    // Bare names are returned, so callers rebuild paths from the folder.
    return new File(directoryName).listFiles.filter(_.getName.endsWith(".ogo")).map(_.getName)
  }
}
