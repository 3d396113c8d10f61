package com.eltalix.yanxishe;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Compose's main-thread dispatcher lives as long as the test JVM, while Robolectric drops the main
 * looper's messages and the Choreographer's callbacks after each test. A test that ends while that
 * dispatcher waits for its posted message or frame leaves it waiting for good, and no later test's
 * Compose screen recomposes. Before each test, the dispatcher forgets that wait, so that its next
 * dispatch posts its work anew.
 */
public class ComposeDispatcherReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Class<?> type = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher", true,
                    Thread.currentThread().getContextClassLoader());
            Field main = type.getDeclaredField("Main$delegate");
            main.setAccessible(true);
            Lazy<?> context = (Lazy<?>) main.get(null);
            if (!context.isInitialized()) {
                return;
            }
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) ((CoroutineContext) context.getValue())
                    .get(ContinuationInterceptor.Key);
            for (String name : new String[]{"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field scheduled = type.getDeclaredField(name);
                scheduled.setAccessible(true);
                scheduled.setBoolean(dispatcher, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
