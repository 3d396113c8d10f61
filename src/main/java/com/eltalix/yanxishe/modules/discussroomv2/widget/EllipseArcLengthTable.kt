/*
 * Builds and loads lookup tables that place points at equal arc-length spacing around an ellipse,
 * and clips a ray from a rectangle's centre to that rectangle's edge. loadEllipseArcTable first
 * reads a precomputed table from the app assets and computes one only when that fails. In that
 * case, buildArcLengthTable integrates the ellipse perimeter degree by degree with
 * integrateArcLength and answers each equal-spacing query through lookupAngleForLength. The
 * resulting map goes from a point count of 1 to 16 to that many parametric angles.
 * findRayRectIntersection tests the four edges through findRayRectEdgePoint and returns the first
 * hit that lies on the rectangle.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.graphics.PointF
import android.graphics.RectF
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltalix.debug.klog.KLogger
import util.AppContextHolder
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/*
 * 椭圆弧长到角度的映射函数
 * @paramThe a 半轴
 * @paramThe b 半轴
 * @paramThe numIntervals 每一部分的弧度分成多少片
 * @return 离散的映射集合
 */
private fun buildArcLengthTable(a: Double, b: Double, numIntervals: Int): HashMap<Int, List<Double>> {
    //弧长对应的弧度
    val ellipseArcHashMap = HashMap<Double, Double>()
    //弧长集合
    val ellipseArcList: MutableList<Double> = java.util.ArrayList()
    // One degree in radians. The loop below walks 360 of these sections starting at -π/2, so the
    // cumulative table covers one full turn of the parametric angle, from -π/2 to 3π/2.
    val eachSection: Double = 2 * Math.PI / 360
    //每个区间上长度
    var length: Double
    //积分得到的长度
    var lengthSum = 0.0
    //每个离散块的区间
    var sectionBegin: Double
    var sectionEnd: Double
    val result = java.util.HashMap<Int, List<Double>>()
    for (i in 0..359) {
        sectionBegin = eachSection * i - Math.PI / 2
        sectionEnd = eachSection * (i + 1) - Math.PI / 2
        // Each section's length is added to a running total, so lengthSum after section i is the
        // arc length from -π/2 to that section's end angle. The keys therefore grow with every
        // section as long as a or b is non-zero.
        length = integrateArcLength(a, b, sectionBegin, sectionEnd, numIntervals)
        lengthSum += length
        KLogger.logDebugText("第${sectionEnd}弧度的 弧长-->$lengthSum")
        if (i == 0) {
            // Length 0 maps to the start angle -π/2, which is what lookupAngleForLength returns
            // for a zero offset.
            ellipseArcHashMap[0.0] = sectionBegin
        }
        ellipseArcHashMap[lengthSum] = sectionEnd
        ellipseArcList.add(lengthSum)
    }
    KLogger.logDebugText("弧长累计周长->$lengthSum")
    // For each count i from 1 to 16, the perimeter L is cut into i equal arcs and the start angle
    // of each is looked up. For example, i = 4 gives offsets 0, L/4, L/2 and 3L/4. The first maps
    // to -π/2 and each other to the end angle of the first degree whose cumulative length reaches
    // it.
    for (i in 1..16) {
        val list: MutableList<Double> = java.util.ArrayList()
        for (j in 0 until i) {
            list.add(lookupAngleForLength(j * lengthSum / i, ellipseArcHashMap, ellipseArcList))
        }
        result[i] = list
    }
    return result
}

/*
 * 从长度查表得到对应的夹角
 * @paramThe length 当前弧长
 * @paramThe ellipseArcHashMap map映射
 * @return The theta 角度
 */
private fun lookupAngleForLength(
    length: Double,
    ellipseArcHashMap: HashMap<Double, Double>,
    ellipseArcList: List<Double>
): Double {
    // Zero is handled apart because no cumulative entry equals 0, so the scan below would return
    // the first degree's end angle instead of -π/2.
    if (length == 0.0) {
        return ellipseArcHashMap[0.0] ?: 0.0
    }
    // ellipseArcList is ascending, so the first entry at or above the target gives the end angle
    // of the degree containing it, rounding the answer up to a whole degree. A target beyond the
    // total length matches nothing and falls through to the start angle.
    for (value in ellipseArcList) {
        if (value >= length) {
            return ellipseArcHashMap[value] ?: 0.0
        }
    }
    return ellipseArcHashMap[0.0] ?: 0.0
}

/*
 * 椭圆弧长微积分的辛普逊计算
 * @paramThe a 椭圆的长半轴
 * @paramThe b 椭圆的短半轴
 * @paramThe theta1  开始角度
 * @paramThe theta2  结束角度
 * @paramThe numIntervals 等分多少段
 * @return The d 弧长
 */
private fun integrateArcLength(a: Double, b: Double, theta1: Double, theta2: Double, numIntervals: Int): Double {
    // Composite Simpson rule over numIntervals equal steps. The integrand sqrt(a²sin²θ + b²cos²θ)
    // is the speed of the point (a cos θ, b sin θ), so the sum is the arc length between the two
    // angles. With numIntervals of 0 the loop does not run and the result is 0.
    val dx = (theta2 - theta1) / numIntervals.toDouble()
    var deltaL = 0.0
    for (i in 0 until numIntervals) {
        //xi,xi+1  代表区间[xi,xi+1]
        val xi = theta1 + i * dx
        val xi1 = theta1 + (i + 1) * dx
        //xi，xi+1对应f(x)的值
        val f_xi = sqrt(a * a * sin(xi) * sin(xi) + b * b * cos(xi) * cos(xi))
        val f_xi1 = sqrt(a * a * sin(xi1) * sin(xi1) + b * b * cos(xi1) * cos(xi1))
        //xi+1/2代表区间[xi，xi+1]的中值
        val xi_1_2 = (xi + xi1) / 2
        val f_xi_1_2 =
            sqrt(a * a * sin(xi_1_2) * sin(xi_1_2) + b * b * cos(xi_1_2) * cos(xi_1_2))
        deltaL += (f_xi + 4 * f_xi_1_2 + f_xi1) * dx / 6.0
    }
    return deltaL
}

/*
 * 根据射线的向量求出与离散化分布的与长方形bounds边的交点
 * @paramThe vectorCP  射线的向量
 * @paramThe center  长方形的中心
 * @paramThe rectWidth  长方形的宽
 * @paramThe rectHeight  长方形的高
 * @return 交点，没有则为 null
 */
fun findRayRectIntersection(vectorCP: PointF, center: PointF, rectWidth: Float, rectHeight: Float): PointF? {
    // bounds only checks that a point found on one edge's line falls within the rectangle's extent
    // along that edge.
    val bounds =
        RectF(center.x - rectWidth / 2, center.y - rectHeight / 2, center.x + rectWidth / 2, center.y + rectHeight / 2)
    // x Bounds
    //上界
    val topBounds =
        findRayRectEdgePoint(vectorCP, center, (rectHeight / 2).toFloat(), true)
    //下界
    val bottomBounds =
        findRayRectEdgePoint(vectorCP, center, (-rectHeight / 2).toFloat(), true)
    //左界
    val leftBounds =
        findRayRectEdgePoint(vectorCP, center, (-rectWidth / 2).toFloat(), false)
    //右界
    val rightBounds =
        findRayRectEdgePoint(vectorCP, center, rectWidth / 2.toFloat(), false)
    // Edges are tried in the order +height/2, -height/2, -width/2, +width/2, and the first valid
    // one wins. At a corner two edges can both match, and the earlier one is returned.
    if (topBounds != null && topBounds.x in bounds.left..bounds.right) {
        return topBounds
    }
    if (bottomBounds != null && bottomBounds.x in bounds.left..bounds.right) {
        return bottomBounds
    }
    if (leftBounds != null && leftBounds.y in bounds.top..bounds.bottom) {
        return leftBounds
    }
    // null when the vector is too short to reach any edge from the centre.
    return if (rightBounds != null && rightBounds.y in bounds.top..bounds.bottom) {
        rightBounds
    } else null
}

/*
 * 点和矩形边界的交点坐标
 * @paramThe vectorCP  射线的向量
 * @paramThe center  长方形的中心
 * @paramThe rectBoundary  中心到矩形边界的有向距离
 * @paramThe isHorizontal  是否是长方形的水平边
 * @return 交点，不在射线范围内则为 null
 */
private fun findRayRectEdgePoint(vectorCP: PointF, center: PointF, rectBoundary: Float, isHorizontal: Boolean): PointF? {
    // 水平边且射线纵向分量为 0 时没有交点
    if (isHorizontal && vectorCP.y == 0f) return null
    // t scales the vector so its y component equals the signed distance to the edge. A t within
    // 0..1 keeps the point between the centre and the vector's tip, and a negative t drops the
    // edge on the opposite side. For vector (0, 50) and distance 40, t = 0.8 gives (cx, cy + 40).
    if (isHorizontal && vectorCP.y != 0f) {
        val t = rectBoundary / vectorCP.y
        if (t in 0f..1f) {
            return PointF(center.x + t * vectorCP.x, center.y + t * vectorCP.y)
        }
        return null
    }
    // Vertical edges use the x component the same way; with an x component of 0 there is no hit.
    if (vectorCP.x != 0f) {
        val t = rectBoundary / vectorCP.x
        if (t in 0f..1f) {
            return PointF(center.x + t * vectorCP.x, center.y + t * vectorCP.y)
        }
    }
    return null
}


/*
 * 从assets文件夹下读取椭圆弧退到角度的映射表
 * @paramThe a 长半轴
 * @paramThe b  短半轴
 * @return The ellipseArcTable map映射
 */
fun getEllipseArcTable(a: Double, b: Double): HashMap<Int, List<Double>> {
    return loadEllipseArcTable(a, b)
}

/*
 * 从assets文件夹下读取椭圆弧退到角度的映射表
 */
fun loadEllipseArcTable(a: Double, b: Double): HashMap<Int, List<Double>> {
    // The asset table does not depend on a and b; they only shape the table built on the fallback
    // path.
    return try {
        val context = AppContextHolder.getInstance().getApplication()
        val assetManager = context.assets
        val inputStream = assetManager.open("discuss_room_v2_oval.json")
        val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
        val bufferedReader = BufferedReader(inputStreamReader)
        var line: String?
        val stringBuilder = StringBuilder()
        while (bufferedReader.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }
        bufferedReader.close()
        inputStreamReader.close()
        val json = stringBuilder.toString()
        val arcHashMap: HashMap<Int, List<Double>> =
            Gson().fromJson(json, object : TypeToken<java.util.HashMap<Int, List<Double>>>() {}.type)
        arcHashMap
    } catch (e: Exception) {
        e.printStackTrace()
        buildArcLengthTable(a, b, 100)
    }
}
