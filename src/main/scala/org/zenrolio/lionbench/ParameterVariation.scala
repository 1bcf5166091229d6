package org.zenrolio.lionbench

object ParameterVariation {

    // generates all combinations of options
    def createAllVariations(options: List[List[String]]) : List[List[String]] = {
        // length of output list
        val length = options map {_.length} product;

        // iterate through length
        val iterator = Iterator from 0;
        // An empty sublist makes the product zero and yields no combinations; an empty options
        // list yields one empty combination.
        val finiteIt = iterator takeWhile {_ < length};
        finiteIt.map{ combination(options,_) }.toList;
    }

    /**
     * Mixed-radix decoding: for [[a,b],[x,y,z]], i=3 picks b (3%2=1), then y (1%3=1), giving
     * [b,y].
     */
    private def combination(options: List[List[String]], i: Int) : List[String] = {
      options match {
        // any case, end of recursion
        case Nil => List();
        // each sublist of options in every iteration step
        // pick the entry at (index modulo length of the sublist), then recurse with (index / length of the sublist)
        case hd :: tl =>  hd( i % hd.length) :: combination(tl, i / hd.length);
      }
    }
}
