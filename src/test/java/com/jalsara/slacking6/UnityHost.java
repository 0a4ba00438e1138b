/*
 * Runs as a single Robolectric test whose input comes from system properties, reusing
 * AVUnityActivityTest.launch so launching and link handling match the tests. For each call, find
 * picks a public AVUnityActivity method by name and argument count, convert turns each text
 * argument into the int, long or boolean the parameter needs, and the method is invoked on
 * CurrentInstance. Log output reaches standard output through ShadowLog.stream, followed by each
 * return value, the AlertDialogs it opened and the intents it started. The activity is then
 * paused, stopped and destroyed, so stop-time calls are printed too.
 */
package com.jalsara.slacking6;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The start: does the engine's part under Robolectric. It launches the app as the launcher does (with -Dlink as the
 * intent's data), then calls AVUnityActivity.CurrentInstance's public methods as the game's scripts do, one per
 * call in -Dcalls ("name|arg|arg;name..."), and prints what each returned, showed and started.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost
{
    @Test
    public void run() throws Exception
    {
        // Set before launch so that start-time log lines are printed as well.
        ShadowLog.stream = System.out;
        ActivityController<?> controller = AVUnityActivityTest.launch(System.getProperty("link"));
        String calls = System.getProperty("calls", "");
        // An empty property gives no calls, because "".split(";") would give one empty call.
        for (String call : calls.isEmpty() ? new String[0] : calls.split(";"))
        {
            // The pipe is escaped because split takes a regular expression, so arguments can't
            // contain | or ;.
            String[] parts = call.split("\\|");
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            // The count taken before the call lets the listing below show only dialogs opened by
            // this call.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // Among overloads with the same name and count, the first one getMethods lists is
            // used, and that order is unspecified.
            Method method = find(parts[0], args.length);
            if (method == null)
            {
                System.out.println("no public method " + parts[0] + " with " + args.length + " arguments");
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                values[i] = convert(args[i], method.getParameterTypes()[i]);
            Object result = method.invoke(AVUnityActivity.CurrentInstance, values);
            // Void methods print (void) so they can be told apart from a method that returned
            // null.
            System.out.println(call + " -> " + (method.getReturnType() == void.class ? "(void)" : result));
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size()))
                if (dialog instanceof AlertDialog)
                    System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
            // Each getNextStartedActivity removes one intent, so this loop drains all the intents
            // the call started.
            for (Intent started; (started = shadowOf(AVUnityActivity.CurrentInstance).getNextStartedActivity()) != null; )
                System.out.println("started: " + started.getAction() + " " + started.getData());
        }
        controller.pause().stop().destroy();
    }

    private static Method find(String name, int parameterCount)
    {
        for (Method method : AVUnityActivity.class.getMethods())
            if (method.getName().equals(name) && method.getParameterCount() == parameterCount)
                return method;
        return null;
    }

    private static Object convert(String argument, Class<?> type)
    {
        // Integer.parseInt and Long.parseLong throw NumberFormatException on text that is not a
        // number, and parseBoolean gives false for anything other than "true" in any case; any
        // other parameter type gets the raw String.
        if (type == int.class)
            return Integer.parseInt(argument);
        if (type == long.class)
            return Long.parseLong(argument);
        if (type == boolean.class)
            return Boolean.parseBoolean(argument);
        return argument;
    }
}
