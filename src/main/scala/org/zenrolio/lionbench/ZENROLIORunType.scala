package org.zenrolio.lionbench

/**
 * Which output of ZENROLIO ReadStats reads: the CORE log, the ADAPTIVE parameterglobopt.log, or
 * SWITCHES (not supported).
 */
sealed trait ZENROLIORunType

object ZENROLIORunType {
    case object ADAPTIVE extends ZENROLIORunType
    case object CORE extends ZENROLIORunType
    case object SWITCHES extends ZENROLIORunType
}
