/*
 * Detects whether the app is debuggable, has a debugger connected or is being traced, and if so
 * kills each other process ActivityManager lists, then itself. checkDebugger checks debuggability
 * once, launches a GlobalScope coroutine repeating the debugger and TracerPid checks about once a
 * second, then checks TracerPid again on the calling thread.
 */
package com.eltalix.yanxishe.safe

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.Process
import com.eltalix.debug.klog.KLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Function: AntiDebugger-helper
 */
class DebuggerUtils {

    companion object {
        /**
         * appInfo.flags & FLAG_DEBUGGABLE != 0
         */
        private fun isDebuggable(context: Application): Boolean {
            return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        /**
         * @description: 判断当前是否处于debug状态(JAVA层)
         * @return 是否处于debug运行状态
         */
        private fun hasTracerPid(): Boolean {
            // /proc/<pid>/status has a TracerPid line holding the pid of the tracing process, or 0
            // when none is attached.
            val path = String.format(Locale.US, "/proc/%d/status", Process.myPid())
            val file = File(path)
            try {
                BufferedReader(FileReader(file)).use { br ->
                    loop@ while (true) {
                        val line: String = br.readLine() ?: break@loop
                        if (line.contains("TracerPid")) {
                            val splits = line.split(":").toTypedArray()
                            // For example "TracerPid:\t1234" splits into two parts whose trimmed
                            // second part, 1234, is nonzero, so true; "TracerPid:\t0" reads on.
                            if (splits.size == 2 && splits[1].trim().toInt() != 0) {
                                return true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 杀死相同包名的所有进程
         */
        private fun killAppProcesses(application: Application, reason: String) {
            KLogger.logDebugTagged("DebuggerUtils", "动态调试攻击:$reason")
            val activityManager =
                application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A null service or process list skips this loop; this process is left out so it is
            // killed last.
            activityManager?.runningAppProcesses?.forEach { info ->
                if (info.pid != Process.myPid()) {
                    Process.killProcess(info.pid)
                }
            }
            // 杀掉自己
            Process.killProcess(Process.myPid())
            // Exits with status 0 if killProcess has not already ended the process.
            exitProcess(0)
        }

        fun checkDebugger(context: Application) {
            if (isDebuggable(context)) {
                killAppProcesses(context, "debugable")
            }
            GlobalScope.launch {
                // Int.MAX_VALUE rounds at one second each is about 68 years, so polling lasts as
                // long as the process.
                repeat(Int.MAX_VALUE) {
                    try {
                        if (Debug.isDebuggerConnected()) {
                            killAppProcesses(context, "debugger_connect")
                        }

                        if (hasTracerPid()) {
                            killAppProcesses(context, "under_traced")
                        }
                        delay(1000)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // Runs on the caller's thread as soon as launch returns, without waiting for the
            // coroutine's first round.
            if (hasTracerPid()) {
                killAppProcesses(context, "")
            }
        }
    }
}
