package org.zenrolio.lionbench

object ZenrolioExecutor {

  private val DEBUG = false;

  /**
   * Returns (warning count, error count, elapsed milliseconds); both counts come from the "errout"
   * file in folderPath, not from the process streams.
   */
  def programCall(folderPath: String, cmd: String, inpFile: String, noCPUS: Int) : Tuple3[Int,    // number of warnings
                                                                                          Int,    // number of errors
                                                                                          Long] = {// runtime of external program
        // check handed over folder
        // create the folder file handle
        val dir  = new java.io.File(folderPath);
        if (!(dir.exists() && dir.isDirectory())){
            throw new RuntimeException("ERROR: failed to find folder " + dir.getCanonicalPath + " from " + System.getProperty("user.dir"));
        }

        // we need to run the script file "runZENROLIO" in this directory!
        // check its existence
        val execFile = new java.io.File(cmd);
        if (!(execFile.exists() && execFile.isFile && execFile.canExecute)){
            throw new RuntimeException("ERROR: failed to find command script runZENROLIO as " + execFile.getCanonicalPath +
                                       " from " + System.getProperty("user.dir") + " in " + dir.getCanonicalPath +
                                       " info: " + execFile.exists + " " + execFile.isFile + " " + execFile.canExecute);
        }

        // now execute this
        println("Preparing to execute zenrolio from " + System.getProperty("user.dir") +  " in " + dir)
        val timeStart = System.currentTimeMillis();
        // The command receives the input file and then the CPU count as a decimal string, and it
        // runs with the checked folder as its working directory.
        val pb = new java.lang.ProcessBuilder(cmd, inpFile, String.valueOf(noCPUS));
        pb.directory(dir);
        val proc = pb.start();
        // any error message?
        val errorGobbler = new StreamGobbler(proc.getErrorStream(), "ERROR");
      
        // any output?
        val outputGobbler = new StreamGobbler(proc.getInputStream(), "OUTPUT");
            
        // kick them off
        errorGobbler.start();
        // Both streams are drained on their own threads so the child cannot stall on a full pipe
        // buffer before waitFor returns.
        outputGobbler.start();

        // evaluate errout
        val errout = folderPath + System.getProperty("file.separator") + "errout";

        // wait for it...
        val exit = proc.waitFor();
        val timeEnd = System.currentTimeMillis();
        // Elapsed time includes process start-up; e.g. start 1000 and end 4500 give 3500 ms.
        val timeElapsed = (timeEnd - timeStart);

        // close streams and destroy the process
        proc.getInputStream().close();
        proc.getOutputStream().close();
        proc.getErrorStream().close();
        proc.destroy()

        //any error???
        if(exit != 0) {
            println("ERROR: For command " + cmd + " exit value " + exit + " != 0 !" );

            if(DEBUG){
                // dump stream gobbler output if enabled
                val err = errorGobbler.getData;
                val out = outputGobbler.getData;

                println("StreamGobbler reports errour out....")
                err.foreach( println );

                println("StreamGobbler reports standard out...")
                out.foreach( println );
            }

            // With exitOnProblem unset, a nonzero exit is only printed, and errout is still read
            // below.
            if(Configuration.exitOnProblem) throw new RuntimeException("ERROR: For command " + cmd + " exit value " + exit + " != 0 !");
        }

        // read errout to get warnings and errors
        val noWarn = grep("WARNING", errout);
        val noErr = grep("ERROR", errout);

        // return triple result
        Tuple3(noWarn, noErr, timeElapsed);
  }

  /**
   * Counts lines containing pattern as a plain substring, not a regex, so a line holding it twice
   * counts once; a missing file throws from Source.fromFile.
   */
  private def grep(pattern: String, file: String) : Int = {
    // create source from file
    val source = scala.io.Source.fromFile(file);
    val it = source.getLines();

    // grep through the lines
    var c = 0;
    while(it.hasNext) {
        val inp = it.next();
        if(inp.contains(pattern)) c+=1;
    }
    source.close();

    c;
  }

}
