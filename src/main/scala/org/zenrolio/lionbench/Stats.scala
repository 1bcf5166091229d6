package org.zenrolio.lionbench

/**
  * Class that simply stores the statistic of a given run.
  */
class Stats {
  
   var dir = ""
   var id = ""
   var steps = -1
   var stdDevSteps = -1.0d
   var time = -1l
   /**
    * Printed after division by 1e3, so it shows as -1.
    */
   var stdDevTime = -1000d
   
   var allSteps : Array[Int] = null
   var allTime : Array[Long] = null
   
   //is this the global minimum
   var globMinFound = false
   var alwaysGlobMinFound = false
   
   var fitness = Double.PositiveInfinity //currently best known fitness
   var allFitnesses : Array[Double] = null
   /**
    * Starts at positive infinity so the first real fitness in summarizeStats always replaces it.
    */
   var bestFitness = Double.PositiveInfinity
   var stdDevFitness = -1.0d
   
   def printTheseStats() = {
     println("ID: " + "Stats containing data on        " + this.id )
     println("   Global minimum found at all?     " + this.globMinFound )
     println("   Global minimum found every time? " + this.alwaysGlobMinFound )
     println("   Absolute best fitness            " + this.bestFitness )
     println("   Average best fitness             " + this.fitness + " pm " + this.stdDevFitness )
     if( this.allFitnesses != null ){
       var fitStr = ""
       allFitnesses.foreach( fit => fitStr += ( "  " + fit ) )
       println("   Fitnesses (raw): " + fitStr)
     }
     println("   Average steps to best solution   " + this.steps + " pm " + this.stdDevSteps.toInt + " steps")
     if( this.allSteps != null ){
       var stpStr = ""
       allSteps.foreach( step => stpStr += ( "  " + step ) )
       println("   Steps (raw): " + stpStr)
     }
     // Time values are divided by 1e3 for the "s" label, so time is held in milliseconds.
     println("   Average time to solution         " + fmt(time/1e3) + " pm " + fmt(this.stdDevTime/1e3) + " s")
     if( this.allTime != null ){
       var timeStr = ""
       allTime.foreach( time => timeStr += ( "  " + time/1e3) )
       println("   Times (raw) [s]: " + timeStr)
     }

   }
   
   /**
    * Only Double and Int are accepted; any other type throws.
    */
   private def fmt(v:Any) : String = v match{
     case d: Double => return "%15.3f".format(d)
     case i: Int => return "" + i
     case _ => throw new IllegalArgumentException
   }
 }

/**
 * Static helper functions as well as functions to do useful things
 * with stats object (like averaging multiple stat objects).
 */
 object Stats{
   /**
    * Summarizes a list of a statistics into one averaged statistic or, if only
    * one element is delivered, that single one
    */
   def summarizeStats(stats : List[Stats]) : Stats = {
     //sanity check
     if( stats == null || stats.forall(_ == null) ){
       Console.println("ERROR: Stats list empty or null. Returning null...")
       return null
     }
     // A single entry is returned as is, so its raw arrays and deviations keep whatever that
     // object held and are not recomputed.
     if( stats.length == 1 ){
       return stats(0)
     }
     val avgStat = new Stats()
     if( stats(0) != null){
       //just copy this one
       avgStat.id = stats(0).id
     }
     //count null elements
     var nullCounter = 0
     stats.foreach( (st) => {
       if( st == null ){
         nullCounter+=1
       }
     } )
     // Arrays are sized to the non-null count; j only advances on non-null entries, so raw values
     // are packed with no gaps.
     avgStat.allSteps = new Array[Int](stats.length-nullCounter)
     avgStat.allTime = new Array[Long](stats.length-nullCounter)
     avgStat.allFitnesses = new Array[Double](stats.length-nullCounter)
     var sumSteps = 0
     var sumTime = 0l
     var sumFitness = 0.0d
     // Starts true and is cleared by any non-null run without globMinFound; null runs do not
     // affect it.
     var alwaysGlobMinFound = true
     //sum everything up and determine always glob fitness globally
     var j = 0
     for( i <- 0 until stats.length ){
       val st = stats(i)
       //skip null entries
       if( st == null ){
         //do nothing
       } else {
         //store raw data
         avgStat.allSteps(j) = st.steps
         avgStat.allTime(j) = st.time
         avgStat.allFitnesses(j) = st.fitness
         //sum up
         sumSteps += st.steps
         sumTime  += st.time
         sumFitness += st.fitness
         //best fitness
         if( st.fitness < avgStat.bestFitness ){
           avgStat.bestFitness = st.fitness
         }
         //special case global minimum (further down)
         if( st.globMinFound )
           avgStat.globMinFound = true
         else{
           alwaysGlobMinFound = false
         }
         //one more summed up
         j+=1
       }
     }
     avgStat.alwaysGlobMinFound = alwaysGlobMinFound
     //means
     val stepMean = sumSteps.toDouble / (stats.length.toDouble-nullCounter.toDouble)
     val timeMean = sumTime.toDouble / (stats.length.toDouble-nullCounter.toDouble)
     val fitnessMean = sumFitness / (stats.length.toDouble-nullCounter.toDouble)
     // Truncates toward zero, e.g. a mean of 10.7 steps is stored as 10.
     avgStat.steps = stepMean.toInt
     avgStat.time = timeMean.toLong
     avgStat.fitness = fitnessMean
     //standard deviations
     avgStat.stdDevSteps = stdDev(avgStat.allSteps, stepMean)
     avgStat.stdDevTime = stdDev(avgStat.allTime, timeMean)
     avgStat.stdDevFitness = stdDev(avgStat.allFitnesses, fitnessMean)
     //return the result
     return avgStat
   }
   
   def abs(x : Int) : Int = if( x >= 0 ) x else (-1)*x
   
   //average a list
   def avg(s : Array[Int]) : Double = {
     val tmp = new Array[Double](s.length)
     for( i <- 0 until s.length){
       tmp(i) = s(i).toDouble
     }
     return avg(tmp)
   }
   
   //average a list
   def avg(s : Array[Long]) : Double = {
      val tmp = new Array[Double](s.length)
     for( i <- 0 until s.length){
       tmp(i) = s(i).toDouble
     }
     return avg(tmp)
   }
   
   //average a list
   def avg(s : Array[Double]) : Double = {
     // An empty array gives 0.0/0.0, which is NaN.
     return s.foldLeft(0.0d)( _ + _ ) / s.length.toDouble
   }
   
   //difference between two values squared
   def squaredDifference(value1 : Double, value2 : Double) : Double = {
     return (value1-value2)*(value1-value2)
   }
   
   //standard deviation
   def stdDev(s : Array[Int], average : Double): Double = {
     val tmp = new Array[Double](s.length)
     for( i <- 0 until s.length){
       tmp(i) = s(i).toDouble
     }
     return stdDev(tmp, average)
   }
   
   def stdDev(s : Array[Long], average : Double): Double = {
     val tmp = new Array[Double](s.length)
     for( i <- 0 until s.length){
       tmp(i) = s(i).toDouble
     }
     return stdDev(tmp, average)
   }
   
   //standard deviation
   def stdDev(s : Array[Double], average : Double): Double = {
     // Sample standard deviation, dividing by n-1. For 1 and 3 with mean 2 the squared sum is 2,
     // so the result is sqrt(2/1) ≈ 1.414. Fewer than two values give 0.0 rather than a division
     // by zero.
     if( s.length >= 2 ){
       val squared = s.foldLeft(0.0d)( (acc, x) => acc + squaredDifference( x , average) )
       return math.sqrt(squared/(s.length.toDouble-1.0d))
     } else {
       println("ERROR! Standard deviation not available due to insufficient data!")
       return 0.0d
     }
   }
 }
