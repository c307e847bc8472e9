/*
 * Replaces WebView's own Java-to-JavaScript binding with stubs defined in page script. Every
 * constructor first removes three built-in bridge names through reflection. addJavascriptInterface
 * never hands objects to the superclass. Instead it records them by name in javascriptInterfaces,
 * rebuilds one javascript: URL covering every recorded object through appendInterfaceScript,
 * stores it in pendingScript and loads it. Each generated JavaScript method turns its call into a
 * JSON message passed to prompt(), so the call leaves the page as prompt text and prompt's return
 * value becomes the method's result.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringUtils;

public class SafeWebView extends WebView {
    /**
     * Names skipped when turning an object's public methods into script. These are the public
     * methods inherited from Object, which getMethods() also returns, so without this list every
     * bridge object would carry them.
     */
    public static final String[] BLOCKED_METHODS = new String[] {
            "getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait",
    };
    /**
     * Registered objects keyed by their script name; registering a name again replaces its object.
     * Being a HashMap, the order in which interfaces appear in the built script is unspecified.
     */
    public final HashMap<String, Object> javascriptInterfaces = new HashMap<String, Object>();
    /**
     * The last built javascript: URL, or null before anything is registered; it is reloaded
     * unchanged when the same object is registered again under the same name.
     */
    public String pendingScript = null;

    public SafeWebView(Context context) {
        super(context);

        removeDefaultInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        removeDefaultInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        removeDefaultInterfaces();
    }

    /**
     * Each removal has its own try, so a failure on one name does not skip the others.
     * invokeWebViewMethod already catches the checked reflection exceptions, so these outer
     * catches only see other exceptions, such as a SecurityException from the reflective lookup.
     */
    public final void removeDefaultInterfaces() {
        try {
            invokeWebViewMethod("removeJavascriptInterface", "searchBoxJavaBridge_");
        } catch (Exception e) {
            // ignored
        }
        try {
            invokeWebViewMethod("removeJavascriptInterface", "accessibility");
        } catch (Exception e) {
            // ignored
        }
        try {
            invokeWebViewMethod("removeJavascriptInterface", "accessibilityTraversal");
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Looks only among methods that WebView itself declares taking a single String, makes the
     * match accessible and calls it on this view. A missing method or an exception inside it is
     * printed and swallowed, so the caller gets no signal.
     */
    public final void invokeWebViewMethod(String name, String arg) {
        final Method method;
        try {
            method = WebView.class.getDeclaredMethod(name, String.class);
            method.setAccessible(true);
            method.invoke(this, arg);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // A null or empty name is ignored: nothing is recorded and nothing is loaded.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        final Object previous = javascriptInterfaces.put(name, object);
        // When the same object is registered again under the same name, the built script is
        // loaded again and the call returns. Any other entry rebuilds the script.
        if (previous == object && !TextUtils.isEmpty(pendingScript)) {
            try {
                if (!TextUtils.isEmpty(pendingScript)) {
                    loadUrl(pendingScript);
                }
            } catch (Exception e) {
                // ignored
            }
            return;
        }

        if (javascriptInterfaces.size() == 0) {
            pendingScript = null;
        } else {
            // All recorded interfaces go into one self-invoking function. For example, the name
            // "bridge" yields javascript:(function
            // JsAddJavascriptInterface_(){if(typeof(window.bridge)!='undefined'){}else {...}})().
            final Iterator<Map.Entry<String, Object>> iterator = this.javascriptInterfaces
                    .entrySet().iterator();
            final StringBuilder script = StringUtils.newBuilder("javascript:(function JsAddJavascriptInterface_(){");
            try {
                while (iterator.hasNext()) {
                    final Map.Entry<String, Object> entry = iterator.next();
                    appendInterfaceScript(
                            entry.getKey(), entry.getValue(), script);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            script.append("})()");
            pendingScript = script.toString();
        }

        // Loads the rebuilt script into the current page; any exception from loadUrl is swallowed.
        try {
            if (!TextUtils.isEmpty(pendingScript)) {
                loadUrl(pendingScript);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Appends nothing when the name or object is missing or the builder is null, which keeps the
     * surrounding script valid. Otherwise the emitted JavaScript defines window.<name> only when
     * it is undefined, as an object literal with one function per public method of the object's
     * class, inherited ones included.
     */
    public final void appendInterfaceScript(String name, Object object, StringBuilder script) {
        if (TextUtils.isEmpty(name) || object == null || script == null) {
            return;
        }

        final Class<?> clazz = object.getClass();
        script.append("if(typeof(window.");
        script.append(name);
        script.append(")!='undefined'){");

        // The bridge object is only defined when the page does not have one under this name yet
        StringUtils.appendParts(script, "}else {", "    window.", name, "={");

        // getMethods includes overloads, which share a name and each emit a property. In a
        // JavaScript object literal the later property with the same name is the one that takes
        // effect.
        for (final Method method : clazz.getMethods()) {
            final String methodName = method.getName();
            boolean isBlocked = false;
            for (String blocked : BLOCKED_METHODS) {
                if (blocked.equals(methodName)) {
                    isBlocked = true;
                    break;
                }
            }
            if (isBlocked) {
                continue;
            }
            script.append("        ");
            script.append(methodName);
            script.append(":function(");
            // Parameters are named by position only, and their types are not encoded. Two
            // parameters give function(arg0,arg1); zero parameters give function().
            final int parameterCount = method.getParameterTypes().length;
            if (parameterCount > 0) {
                final int last = parameterCount - 1;
                for (int i = 0; i < last; i++) {
                    script.append("arg");
                    script.append(i);
                    script.append(",");
                }
                script.append("arg");
                script.append(last);
            }
            script.append(") {");
            // Calls are forwarded to the native side through prompt() as a JSON message
            if (method.getReturnType() != void.class) {
                StringUtils.appendParts(script, "            return ", "prompt('", "MyApp:", "'+");
            } else {
                StringUtils.appendStrings(script, "            prompt('", "MyApp:", "'+");
            }
            // The message names the bridge, the method and the arguments. A one-parameter method
            // open on bridge b sends
            // prompt('MyApp:'+JSON.stringify({obj:'b',func:'open',args:[arg0]})).
            StringUtils.appendParts(script, "JSON.stringify({", "obj", ":'", name);
            StringUtils.appendParts(script, "',", "func", ":'", methodName);
            StringUtils.appendStrings(script, "',", "args", ":[");
            if (parameterCount > 0) {
                int last = parameterCount - 1;
                for (int i = 0; i < last; i++) {
                    script.append("arg");
                    script.append(i);
                    script.append(",");
                }
                script.append("arg");
                script.append(last);
            }
            StringUtils.appendStrings(script, "]})", ");",
                    "        }, ");
        }

        // Closes the object literal, then the else branch of the typeof check.
        script.append("    };");
        script.append("}");
    }
}
