/*
 * Builds a Stats record for one run folder by working out that run's log file (and, when
 * Configuration.readLocalOpts is set, its .out file) from the run type and folder name.
 * readNumberOfSteps then scans the log for the first line whose fitness lies within
 * Configuration.allowedDiffToGlobMin of the known global minimum. readNumberOfLocalOpts reuses
 * that scan for found and fitness, but takes its step count from the .out file. The same found
 * flag and fitness fill both field pairs of Stats.
 */
package org.zenrolio.lionbench

object ReadStats {

    private val DEBUG = false;

    def readStats(folderPath: String, whichRunCase: ZENROLIORunType, globMin: Double) : Stats = {
        val stats = new Stats;

        // read the statistics data from folder
        val sep = System.getProperty("file.separator");
        var fileLog = folderPath + sep;
        var fileOut = folderPath + sep;
        if(whichRunCase == ZENROLIORunType.ADAPTIVE){
            fileLog = fileLog + "parameterglobopt.log";
            if(Configuration.readLocalOpts){
                // the .out lies where CORE reads it: "runs/lj13__2" reads "runs/lj13__2/lj13/lj13.out"
                val base = folderPath.split("\\" + sep)(1).split("\\_\\_")(0);
                fileOut = fileOut + (base + sep + base + ".out");
            }
        } else if(whichRunCase == ZENROLIORunType.CORE){
            if(DEBUG) println("DEBUG: " + folderPath);
            val sp = folderPath.split("\\" + sep)
            if(DEBUG) println(sp(1));

            val sp2 = sp(1).split("\\_\\_");

            val base = sp2(0);
            if(DEBUG) println(sp2(0));

            // Only the second path component is used, cut at the first "__": "runs/lj13__2" gives
            // base "lj13" and log "runs/lj13__2/lj13/lj13.log".
            fileLog = fileLog + (base + sep + base + ".log");
            if(Configuration.readLocalOpts){
                fileOut = fileOut + (base + sep + base + ".out");
            }
        } else if(whichRunCase == ZENROLIORunType.SWITCHES){
            println("ERROR: Switches not yet implemented!");
            throw new RuntimeException();
        } else {
            println("ERROR: Unknown Runtype " + whichRunCase);
        }

        // The branch picks what "steps" means: the step from the log line where the minimum was
        // reached, or a local-optimization count from the .out file.
        val (found, steps, fitness) = if(Configuration.readLocalOpts) readNumberOfLocalOpts(fileOut,fileLog,globMin)
                                      else readNumberOfSteps(fileLog, globMin);
        stats.fitness = fitness;
        stats.bestFitness = fitness;  
        stats.steps = steps;
        stats.alwaysGlobMinFound = found;
        stats.globMinFound = found;

        stats;
    }

    private def readNumberOfLocalOpts(fileOut: String, fileLog: String, globMin: Double) : Tuple3[Boolean, Int, Double] = {
        // read until global minimum found
        val (found,_, fitness) = readNumberOfSteps(fileLog, globMin);
        
        // now start reading for the no of local opts
        var locopts = 999999999;
        val sourceOut = scala.io.Source.fromFile(fileOut);
        val fileDatOut = sourceOut.getLines;
        while(fileDatOut.hasNext){
            val inp = fileDatOut.next.trim;
            // The fifth whitespace-separated token is taken. If several lines match, the last one
            // wins; if none match, the 999999999 default stays.
            if(inp.startsWith("Number of local optimizations")){
                locopts = inp.split("\\s+")(4).trim.toInt;
            }
        }
        sourceOut.close();

        new Tuple3(found, locopts, fitness);
    }

    private def readNumberOfSteps(file: String, globMin: Double) : Tuple3[Boolean, Int, Double] = {
        // read until global minimum found
        val source = scala.io.Source.fromFile(file);
        val fileDat = source.getLines;
        var steps = -1;
        var fitness = Double.PositiveInfinity;
        var found = false;
        // On an empty log the result stays (false, -1, infinity). If the minimum is never reached,
        // steps and fitness keep the last line's values.
        while(fileDat.hasNext && !found){
            val line = fileDat.next.trim;
            val split = line.split("\\s+");

            // the good thing with this beta status is that you never know where cool things find their place...
            steps = split(5).toInt;
            fitness = split(7).toDouble;
            // The difference is signed, so a fitness below globMin also counts as found. With
            // globMin -10.0 and an allowance of 0.01, a fitness of -9.995 gives 0.005 and is
            // found.
            found = (fitness - globMin < Configuration.allowedDiffToGlobMin);
            if(found){
                // This close is needed because the early return skips the close after the loop.
                source.close();
                return new Tuple3(found, steps, fitness);
            }
        }
        source.close();

        new Tuple3(found,steps,fitness);
    }
}
