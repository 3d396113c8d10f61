/*
 * Animates an echo path made of two joined line segments, firstLine then secondLine, and reads its
 * keyword and ids from an optional message. Callers set both lines, call precomputeLines to cache
 * the visible segments for each step, then move currentStep and read getLinesForCurrentStep. reset
 * clears the lines and the cache, so precomputeLines must run again before any lines come back.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import android.graphics.PointF
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EchoMessage
import java.io.Serializable
import kotlin.math.sqrt

class EchoAnimData(private val message: DiscussRoomV2EchoMessage?) {

    data class EchoLine(
        var startPoint: PointF,
        var endPoint: PointF
    ) : Serializable {

        fun getVector() = PointF(endPoint.x - startPoint.x, endPoint.y - startPoint.y)

        fun getLength(): Float {
            val vector = getVector()
            return sqrt((vector.x * vector.x + vector.y * vector.y).toDouble()).toFloat()
        }

        /**
         * Keeps the same startPoint instance and moves the end along the vector, so a fraction of
         * 0.5 gives a line half as long in the same direction.
         */
        fun calculateSubLine(lengthFraction: Float): EchoLine {
            val vector: PointF = getVector()
            val nextPointX = startPoint.x + lengthFraction * vector.x
            val nextPointY = startPoint.y + lengthFraction * vector.y
            return EchoLine(startPoint, PointF(nextPointX, nextPointY))
        }
    }

    private var linesByStep: HashMap<Int, List<EchoLine>>? = null

    val echoKeyword get() = message?.echo_keyword

    val echoPid get() = message?.echo_pid

    val sendPid get() = message?.send_pid

    var firstLine: EchoLine? = null
    var secondLine: EchoLine? = null
    var currentStep = 0
    val steps = 50

    fun hasEchoKeyword(): Boolean {
        return !message?.echo_keyword.isNullOrEmpty()
    }

    /**
     * Spreads animValue over the two lengths together. With lengths 30 and 10, a value of 0.5
     * gives 20, which is inside the first line, so only its first 20/30 is drawn. A value of 0.9
     * gives 36, so the whole first line plus 6/10 of the second is drawn. If both lengths are
     * zero, the list stays empty.
     */
    private fun buildLines(animValue: Float): List<EchoLine> {
        val firstLength = firstLine?.getLength() ?: 0f
        val secondLength = secondLine?.getLength() ?: 0f
        val lineList: MutableList<EchoLine> = ArrayList()
        val allLength = firstLength + secondLength
        if (allLength > 0) {
            val currentLength = allLength * animValue
            if (firstLength > 0 && currentLength <= firstLength) {
                firstLine?.let {
                    lineList.add(it.calculateSubLine(currentLength / firstLength))
                }
            } else {
                firstLine?.let {
                    lineList.add(it)
                }
                secondLine?.let {
                    lineList.add(it.calculateSubLine((currentLength - firstLength) / secondLength))
                }
            }
        }
        return lineList
    }

    // Builds the visible part of both lines for every step from 0 to steps.
    fun precomputeLines() {
        linesByStep = HashMap()
        // Inclusive range, so 51 entries, with fractions from 0 up to exactly 1.
        for (i in 0..steps) {
            linesByStep?.put(i, buildLines(i * 1f / steps))
        }
    }

    /**
     * Returns null before precomputeLines, after reset, or when currentStep is outside 0..steps.
     */
    fun getLinesForCurrentStep(): List<EchoLine>? {
        return linesByStep?.get(currentStep)
    }

    fun reset() {
        firstLine = null
        secondLine = null
        linesByStep = null
    }
}
