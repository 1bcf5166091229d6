package org.zenrolio.lionbench

import java.io.{BufferedReader, IOException, InputStream, InputStreamReader}

/**
 * Drains a stream of the external program line by line on its own thread and keeps the lines.
 * ZenrolioExecutor closes the stream after waitFor, so a read failing on the closed stream ends
 * the thread quietly.
 */
class StreamGobbler(stream: InputStream, name: String) extends Thread(name) {

  private val lines = new scala.collection.mutable.ListBuffer[String]

  override def run() = {
    val reader = new BufferedReader(new InputStreamReader(stream))
    try {
      var line = reader.readLine()
      while(line != null) {
        lines.synchronized { lines += line }
        line = reader.readLine()
      }
    } catch {
      case _: IOException => // stream closed
    }
  }

  def getData : List[String] = lines.synchronized { lines.toList }
}
