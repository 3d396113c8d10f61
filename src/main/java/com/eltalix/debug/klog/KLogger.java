/*
 * Central logging and event-reporting helper. Each level method funnels into dispatchLog with a
 * small integer level code. dispatchLog sends the raw arguments to a registered LogPrinter when
 * remote display is on. When console logging is on, it formats them with caller class, line and
 * method and routes them by code to LogUtils, JsonLogPrinter or LogRemoteWriter. Throwable and
 * error helpers go through recordThrowable, which records an event, prints the stack on
 * development devices and posts the exception via CrashReportHelper. recordEvent writes a summary
 * line to BuglyLog, logs the fields at debug level and forwards them to EventReporter, while the
 * shared static flags useClassNameTag and defaultTag decide the console tag.
 */
package com.eltalix.debug.klog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.debug.Config;
import com.tencent.bugly.crashreport.BuglyLog;

import java.lang.ref.WeakReference;

import service.EventReporter;
import app.log.JsonLogPrinter;
import app.log.LogRemoteWriter;
import app.log.LogUtils;

public final class KLogger {
    public static boolean isPrintEnabled = false;
    /**
     * Debug模式下默认使用StackTrace类来获取类和方法名称作为Filter的TAG. 如果您不想使用， 那么修改它.
     */
    public static boolean useClassNameTag = true;
    /**
     * 远程日志输出监听
     */
    private static WeakReference<LogPrinter> remoteLogListener;
    /**
     * Tag used for every console line when useClassNameTag is false, replacing both a
     * caller-supplied tag and the class name; it starts as null.
     */
    public static String defaultTag;
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void logThrowableDetail(@NonNull String title, String eventName,
                                          String eventInfo, @NonNull Throwable throwable) {
        recordThrowable(title, eventName, eventInfo, throwable, null);
    }

    /**
     * Records the throwable as an event of type 1, which prints as an error-level BuglyLog line.
     * The event name falls back to the exception's simple class name when empty. The event info
     * becomes eventInfo, then '>', then that name: "upload" with an IOException gives
     * "upload>IOException", and a null eventInfo gives "null>IOException".
     */
    public static void recordThrowable(@NonNull String title,
                                       String eventName, String eventInfo,
                                       @NonNull Throwable throwable, String context_id) {
        recordEvent(1, context_id, title,
                TextUtils.isEmpty(eventName) ? throwable.getClass().getSimpleName() : eventName,
                eventInfo + ">" + throwable.getClass().getSimpleName(), -1, true);

        // The full stack only goes to standard error on development devices, while the crash
        // reporter receives the throwable on every device.
        if (Config.IS_DEV_DEVICE) {
            throwable.printStackTrace();
        }

        CrashReportHelper.reportCaughtException(throwable);
    }


    /**
     * Convenience overloads pass null for whichever of event name, event info and context id they
     * do not take.
     */
    public static void logThrowableNamed(@NonNull String title, String eventName,
                                         @NonNull Throwable throwable) {
        recordThrowable(title, eventName, null, throwable, null);
    }


    public static void logThrowable(@NonNull String title, @NonNull Throwable throwable) {
        recordThrowable(title, null, null, throwable, null);


    }


    /**
     * 输出 "execute" 调试日志
     */
    public static void logExecute() {
        dispatchLog(2, null, "execute");
    }

    /**
     * Send a DEBUG LOG.
     *
     * @param object The message you would like logged.
     */
    public static void logDebug(Object object) {
        dispatchLog(2, null, object);
    }

    public static void logDebugText(String msg) {
        dispatchLog(2, null, msg);
    }

    public static void logDebugTagged(String tag, Object... msg) {
        dispatchLog(2, tag, msg);
    }

    public static void d(String tag, Object... msg) {
        dispatchLog(2, tag, msg);
    }

    public static void logError(Object object) {
        dispatchLog(5, null, object);
    }

    public static void logErrorTagged(String tag, Object... msgs) {
        dispatchLog(5, tag, msgs);
    }

    /**
     * 将参数拼接为日志内容
     */
    private static String buildMessage(Object... msg) {
        int index = 0;
        String message;
        // With two or more arguments, each gets its own indexed line after a leading newline, so
        // ("a", null) becomes a newline, "Param[0] = a", a newline, "Param[1] = null", a newline.
        // One argument gives its toString or "null", and no arguments give an empty string.
        if (msg.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (Object obj : msg) {
                if (obj == null) {
                    sb.append("Param").append("[").append(index).append("]").append(" = ")
                            .append("null").append("\n");
                } else {
                    sb.append("Param").append("[").append(index).append("]").append(" = ")
                            .append(obj.toString()).append("\n");
                }
                index++;
            }

            message = sb.toString();
        } else if (msg.length == 0) {
            message = "";
        } else {
            Object object = msg[0];
            if (object != null) {
                message = object.toString();
            } else {
                message = "null";
            }
        }

        return message;
    }


    /**
     * Send a INFO LOG messages.
     *
     * @param info The message you would like printed.
     */
    public static void logInfo(String info) {
        dispatchLog(3, null, info);
    }

    /**
     * Send a INFO LOG messages.
     */
    public static void logInfoTagged(String tag, Object... msgs) {
        dispatchLog(3, tag, msgs);
    }


    public static void logFile(String data) {
        dispatchLog(7, null, data);
    }

    public static void logFileTagged(String tag, String data) {
        dispatchLog(7, tag, data);
    }

    /**
     * use {@link CrashReportHelper#reportCaughtException}
     */
    @Deprecated
    public static void reportError(Throwable e) {
        CrashReportHelper.reportCaughtException(e);
    }

    /**
     * Reports a caught problem described by text; see logEltaLixError.
     */
    public static void reportError(@NonNull String tag, String eventName, String info) {
        logEltaLixError(tag, eventName, info);
    }

    public static void reportError(@NonNull String tag, String eventName, String info, @NonNull Throwable throwable) {
        logThrowableDetail(tag, eventName, info, throwable);
    }

    /**
     * 调度处理日志的方式
     */
    private static void dispatchLog(int type, String tag, Object... msgs) {
        // The two outputs are independent: the remote printer gets the untouched code, tag and
        // arguments, while console output is formatted. With both Config flags off, the call does
        // nothing.
        if (Config.IS_SHOW_REMOTE_LOG) {
            //打印到日志界面
            if (remoteLogListener != null && remoteLogListener.get() != null) {
                remoteLogListener.get().print(type, tag, msgs);
            }
        }

        if (Config.IS_SHOW_LOG) {
            //打印到控制台
            printToLogcat(type, tag, msgs);
        }
    }

    /**
     * 将日志输出到 bugly
     */
    private static void printToBugly(int type, String tag, Object... msgs) {
        // Joins the non-null arguments with single spaces and skips nulls without leaving a gap,
        // so ("a", null, "b") gives "a b"; a null array logs nothing.
        StringBuilder sb = new StringBuilder();
        if (msgs == null) {
            return;
        }
        for (Object msg : msgs) {
            if (msg != null) {
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(msg.toString());
            }
        }

        // Only codes 3, 4 and 5 reach BuglyLog, as info, warning and error; 1, 2 and any other
        // code are dropped.
        switch (type) {
            case 2:
            case 1:
                break;
            case 3:
                BuglyLog.i(tag, sb.toString());
                break;
            case 4:
                BuglyLog.w(tag, sb.toString());
                break;
            case 5:
                BuglyLog.e(tag, sb.toString());
                break;
            default:
                break;
        }
    }


    /**
     * 将日志输出到手机上
     */
    private static void printToLogcat(int type, String tag, Object[] msgs) {
        // 6: 调用方在当前线程堆栈中的位置
        String[] contents = buildLogInfo(6, tag, msgs);
        // buildLogInfo returns tag, body and location in that order, so the console line is the
        // location prefix followed by the body.
        String finalMSg = contents[2] + contents[1];
        String finalTag = contents[0];
        // Codes 1 to 6 go to LogUtils with the code itself as the level. Code 7, which logFile
        // uses, passes body and location separately to JsonLogPrinter, 8 goes to LogRemoteWriter,
        // and any other code prints nothing.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogUtils.logLongMessage(type, finalTag, finalMSg);
                break;
            case 7:
                JsonLogPrinter.printJson(finalTag, contents[1], contents[2]);
                break;
            case 8:
                LogRemoteWriter.write(finalTag, contents[1], contents[2]);
                break;
        }
    }


    /**
     * 事件上报
     *
     * @param type      事件类型 错误/记录
     * @param title     类别
     * @param eventInfo 事件详情
     */
    private static void recordEvent(int type, String context_id, @NonNull String title,
                                    String event_name, String eventInfo, int num, boolean isPrint) {
        // When isPrint is set, the non-empty fields are joined into one line: context "c1", name
        // "E", info "x" and num -1 give "context_id >>c1;eventName >>E;eventInfo >>xeventValue
        // >>-1". An empty context, name or info is left out, but eventValue is always appended.
        if (isPrint) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(context_id)) {
                sb.append("context_id >>").append(context_id).append(";");
            }

            if (!TextUtils.isEmpty(event_name)) {
                sb.append("eventName >>").append(event_name).append(";");
            }

            if (!TextUtils.isEmpty(eventInfo)) {
                sb.append("eventInfo >>").append(eventInfo);
            }

            sb.append("eventValue >>").append(num);

            // Type 1, the one recordThrowable uses, is written at BuglyLog error level; any other
            // type is written at info level.
            if (1 == type) {
                printToBugly(5, title, sb);
            } else {
                printToBugly(3, title, sb);
            }
        }

        // Whatever isPrint says, the fields are always logged at debug level and passed unchanged
        // to EventReporter.
        logDebugTagged(title, context_id, event_name, eventInfo, num);
        EventReporter.instance.reportEvent(type, context_id, title, event_name, eventInfo, num);
    }


    /**
     * 替换event_id
     * 利用context_id event_name  event_info  处理
     */
    @Deprecated
    public static void recordEventWithCode(String context_id, final int event_id, String event_name,
                                           String event_info, String eventData) {
        // Uses event type 0, puts the numeric id in the title, skips the BuglyLog line and does
        // not pass eventData on.
        recordEvent(0, context_id, String.valueOf(event_id), event_name, event_info, -1, false);
    }


    /**
     * 上传行为日志
     *
     * @param title     类型
     * @param eventInfo 事件详情
     */
    public static void logEvent(@NonNull String title, String eventInfo) {
        // Behaviour events use type 0 and value -1, so when printed they reach BuglyLog at info
        // level.
        recordEvent(0, null, title, null, eventInfo, -1, true);
    }


    /**
     * 上传行为日志
     *
     * @param title     类型
     * @param event     名称
     * @param eventInfo 事件详情
     */
    public static void logEventWithName(@NonNull String title, String event, String eventInfo) {
        recordEvent(0, null, title, event, eventInfo, -1, true);
    }


    public static void logVerbose(String verbose) {
        dispatchLog(1, null, verbose);
    }

    public static void logVerboseTagged(String tag, Object... msgs) {
        dispatchLog(1, tag, msgs);
    }

    public static void logWarning(String warning) {
        dispatchLog(4, null, warning);
    }

    public static void logWarningTagged(String tag, Object... msgs) {
        dispatchLog(4, tag, msgs);
    }

    /**
     * 构建一个日志信息与自动Filter TAG
     *
     * @param msg    The message you would like logged.
     * @param tagPre 自定义TAG，为null时使用调用类名.
     * @return tag, message, location
     */
    private static String[] buildLogInfo(int level, String tagPre, Object... msg) {
        // The fixed frame index counts back from here through printToLogcat, dispatchLog and the
        // public logging method. It lands on the real caller only while that chain keeps its
        // length, and adding or removing a layer shifts which frame is named.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement stackTraceElement = elements[level];
        String callerClazzName = stackTraceElement.getClassName();
        String[] tmp = callerClazzName.split("\\.");
        // Keeps only the simple class name. com.example.Foo$1 becomes Foo$1.java here, then
        // Foo.java after the $ check below, so inner and anonymous classes are reported under
        // their outer file.
        if (tmp.length > 0) {
            callerClazzName = tmp[tmp.length - 1] + ".java";
        }

        if (callerClazzName.contains("$")) {
            callerClazzName = callerClazzName.split("\\$")[0] + ".java";
        }
        String callerMethodName = stackTraceElement.getMethodName();
        int callerLineNumber = stackTraceElement.getLineNumber();
        // A negative line number, which a stack frame gives when none is known, is clamped to 0.
        if (callerLineNumber < 0) {
            callerLineNumber = 0;
        }
        // A caller-supplied tag wins over the class name, and an empty result becomes KLog. When
        // useClassNameTag is false, defaultTag replaces either one, even an explicit tag.
        String finalTag = tagPre == null ? callerClazzName : tagPre;

        if (useClassNameTag && TextUtils.isEmpty(finalTag)) {
            finalTag = "KLog";
        } else if (!useClassNameTag) {
            finalTag = defaultTag;
        }

        // Location prefix, for example "[ (Foo.java:42)#onCreate ] ".
        String finalMsg = "[ (" + callerClazzName + ":" + callerLineNumber + ")#" + callerMethodName + " ] ";

        String msgBody;
        // A null array, as when (Object[]) null is passed to a varargs method, is logged as a
        // fixed placeholder instead of reaching buildMessage.
        if (msg == null) {
            msgBody = "Log with null object";
        } else {
            msgBody = buildMessage(msg);
        }


        return new String[]{finalTag, msgBody, finalMsg};
    }


    /**
     * 上报自定义异常信息
     */
    public static void logEltaLixError(@NonNull String tag, String eventName, String throwable) {
        // The description text is used as the event info and is wrapped in a new Throwable, which
        // is passed with eventName to EltaLixException.
        recordThrowable(tag, eventName, throwable, new EltaLixException(eventName, new Throwable(throwable)), null);
    }

    public static void logReportedError(@NonNull String tag, String eventName, String throwable) {
        logEltaLixError(tag, eventName, throwable);
    }

    public static void logError(@NonNull String tag, String eventName, String throwable) {
        logEltaLixError(tag, eventName, throwable);
    }

    public static void logErrorWithInfo(@NonNull String tag, String eventName, String eventInfo, String throwable) {
        logEltaLixErrorWithInfo(tag, eventName, eventInfo, throwable);
    }

    /**
     * 上报自定义异常信息
     */
    public static void logEltaLixErrorWithInfo(@NonNull String tag, String eventName, String eventInfo, String throwable) {
        // Compared with logEltaLixError, the arguments shift. eventInfo becomes the event name and
        // the exception's name argument, the text becomes the event info, and eventName becomes
        // the context id.
        recordThrowable(tag, eventInfo, throwable, new EltaLixException(eventInfo, new Throwable(throwable)), eventName);
    }


}
