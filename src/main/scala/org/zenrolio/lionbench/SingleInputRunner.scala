package org.zenrolio.lionbench

import java.io.{File, PrintWriter}
import java.nio.file.{Files, Paths, StandardCopyOption}

import scala.io.Source

/**
 * Runs one input of a benchmark folder once for every option variation of its .lion file.
 */
class SingleInputRunner(folderName: String, ogoFile: String, lionFile: String) {

  private val sep = System.getProperty("file.separator")
  // runZENROLIO lies in the directory LionBench was started in; it is called from the run folder
  private val zenrolio = new File(System.getProperty("user.dir"), "runZENROLIO").getAbsolutePath
  private val input = readLines(folderName + sep + ogoFile)

  // the .lion file: RunType, GlobMin and one option a line, its alternatives separated by |
  private var runType: ZENROLIORunType = null
  private var globMin = Double.NaN
  private var options: List[List[String]] = Nil
  for(line <- readLines(lionFile).map(_.trim) if line.nonEmpty && !line.startsWith("#")) {
    if(line.startsWith("RunType=")) {
      runType = line.substring(8) match {
        case "CORE" => ZENROLIORunType.CORE
        case "ADAPTIVE" => ZENROLIORunType.ADAPTIVE
        case "SWITCHES" => ZENROLIORunType.SWITCHES
        case _ => null
      }
    } else if(line.startsWith("GlobMin=")) {
      globMin = line.substring(8).toDouble
    } else {
      options = options ::: List(line.split("\\|").toList)
    }
  }
  if(runType == null || globMin.isNaN) {
    throw new RuntimeException("ERROR: " + lionFile + " needs RunType=CORE, ADAPTIVE or SWITCHES and GlobMin=<number>.")
  }
  private val variations = ParameterVariation.createAllVariations(options)

  /**
   * Returns one Stats per variation, null for a failed run, and the variations' IDs in the same
   * order; the IDs are the same for every run.
   */
  def runThisFile(nCPUS: Int, run: Int): (List[Stats], List[String]) = {
    val results = for((variation, i) <- variations.zipWithIndex) yield {
      val id = (ogoFile :: variation).mkString(" ")
      val runFolder = folderName + sep + ogoFile.substring(0, ogoFile.length - 4) + "__" + i + "_" + run
      new File(runFolder).mkdirs()
      val out = new PrintWriter(runFolder + sep + ogoFile)
      (input ::: variation).foreach(out.println)
      out.close()

      val (warnings, errors, time) = ZenrolioExecutor.programCall(runFolder, zenrolio, ogoFile, nCPUS)
      if(warnings > 0) println("WARNING: " + warnings + " warnings for " + id + " in " + runFolder)
      var stats: Stats = null
      if(errors > 0) {
        println("ERROR: " + errors + " errors for " + id + " in " + runFolder)
        if(Configuration.saveErrorErrout) {
          Files.copy(Paths.get(runFolder, "errout"), Paths.get(runFolder + ".errout"), StandardCopyOption.REPLACE_EXISTING)
        }
        if(Configuration.exitOnProblem) {
          throw new RuntimeException("ERROR: ZENROLIO reported " + errors + " errors for " + id + " in " + runFolder)
        }
      } else {
        stats = ReadStats.readStats(runFolder, runType, globMin)
        stats.time = time
        stats.id = id
        stats.dir = runFolder
        if(!stats.globMinFound) {
          println("Global minimum " + globMin + " not found for " + id + ", best fitness " + stats.fitness)
          if(Configuration.exitOnFirstNotFound) {
            throw new RuntimeException("ERROR: Global minimum " + globMin + " not found for " + id + " in " + runFolder)
          }
        }
      }
      if(Configuration.deleteAllFiles) delete(new File(runFolder))
      (stats, id)
    }
    results.unzip
  }

  private def readLines(path: String): List[String] = {
    val source = Source.fromFile(path)
    try source.getLines.toList finally source.close()
  }

  private def delete(file: File): Unit = {
    if(file.isDirectory) file.listFiles.foreach(delete)
    file.delete()
  }
}
