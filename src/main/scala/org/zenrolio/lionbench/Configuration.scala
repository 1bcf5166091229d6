package org.zenrolio.lionbench

/**
 * Every field is a var on this single shared object, so a reassignment anywhere changes the value
 * seen by all later readers. Set options before benchmarking starts so every run uses the same
 * values.
 */
object Configuration {
    // program constants
    val programVersion = "2015 beta 1"

    // number of runs de/selected by a greedy heuristic to determine the "correct" run time
    var howManySamples = 5

    // flag for using options given by the config_$inputFile as well
    var readLocalOpts = false

    // exit if benchmarking a single input gives !found
    var exitOnFirstNotFound = false

    // exit if an error during benchmarking occurs
    var exitOnProblem = true

    // benchmarks we never want to run
    var blacklist = List("")

    // for benchmarks we may want to exclude from every run, substring matching is performed
    var partialBlacklist = List("")

    // whitelist controls those benchmarks ONLY that should be run
    var whitelist = List[String]()

    // verbosity configuration
    var verbosePerFolder = true
    var verbosePerInput = true
    var verboseTotal = false
    var summarizeGenericOptions = false
    var deleteAllFiles = true
    var saveErrorErrout = true

    // how much difference to the min value of all best energies is acceptable to allow
    // for "correct minimum" detection?
    var allowedDiffToGlobMin = 1e-6
}
