// Stand-in for com.chaquo.python.PyObject of Chaquopy (not served by the registry here).
// Either a module (from Python.getModule) or a Python value a call returned. callAttr(fn, args...) on a
// module runs fn(*args) in a /usr/bin/python3 subprocess (PYTHONPATH = the module directory, HOME = the
// app's files dir); the arguments go in and the result comes back as JSON (a value JSON cannot hold
// comes back as its str()). A Python error becomes a PyException "Type: message".
// Value members the app calls: asList(), toBoolean(), toString() (Python's str(); lists and dicts
// print as JSON).
package com.chaquo.python;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each PyObject here is either a module name or a detached copy of a JSON result, unlike
 * Chaquopy's PyObject, which refers to a live object in an interpreter embedded in the app
 * process. Every call runs in a new python3 process that imports the module afresh, so globals set
 * by one call are gone by the next, and a returned object keeps no identity or methods.
 */
public class PyObject {
    private static final String RUNNER = String.join("\n",
            "import importlib, json, sys, traceback",
            "out, mod, fn = sys.argv[1], sys.argv[2], sys.argv[3]",
            "def write(obj):",
            "    with open(out, 'w', encoding='utf-8') as f:",
            "        json.dump(obj, f, default=str)",
            "try:",
            "    args = json.loads(sys.stdin.read() or '[]')",
            "    m = importlib.import_module(mod)",
            "    value = getattr(m, fn)(*args) if fn else None",
            "    write({'ok': True, 'value': value})",
            "except BaseException as e:",
            "    traceback.print_exc()",
            "    write({'ok': False, 'error': type(e).__name__ + ': ' + str(e)})",
            "    sys.exit(1)",
            "");

    private final Python python;
    private final String moduleName;
    private final Object value;

    private PyObject(Python python, String moduleName, Object value) {
        this.python = python;
        this.moduleName = moduleName;
        this.value = value;
    }

    static PyObject module(Python python, String name) {
        return new PyObject(python, name, null);
    }

    /** Calls the module's function [name] with [args]; blocks until python3 returns. */
    public PyObject callAttr(String name, Object... args) {
        // Only module objects can be called here; Chaquopy lets callAttr reach the attributes of
        // any Python object, such as a method of a returned str, which this stub rejects with an
        // AttributeError.
        if (moduleName == null) {
            throw new PyException("AttributeError: this value has no callable attribute '" + name + "'");
        }
        return new PyObject(python, null, run(python, moduleName, name, args == null ? new Object[0] : args));
    }

    public List<PyObject> asList() {
        if (!(value instanceof JSONArray)) {
            throw new PyException("TypeError: '" + typeName() + "' object is not a list");
        }
        JSONArray array = (JSONArray) value;
        List<PyObject> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(new PyObject(python, null, array.opt(i)));
        }
        return list;
    }

    /** Python truth value. */
    public boolean toBoolean() {
        if (value == null || value == JSONObject.NULL) return false;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        if (value instanceof String) return !((String) value).isEmpty();
        if (value instanceof JSONArray) return ((JSONArray) value).length() > 0;
        if (value instanceof JSONObject) return ((JSONObject) value).length() > 0;
        return true;
    }

    @Override
    public String toString() {
        if (moduleName != null) return "<module '" + moduleName + "'>";
        if (value == null || value == JSONObject.NULL) return "None";
        if (value instanceof Boolean) return ((Boolean) value) ? "True" : "False";
        return value.toString();
    }

    private String typeName() {
        if (moduleName != null) return "module";
        if (value == null || value == JSONObject.NULL) return "NoneType";
        if (value instanceof Boolean) return "bool";
        if (value instanceof Integer || value instanceof Long) return "int";
        if (value instanceof Number) return "float";
        if (value instanceof String) return "str";
        if (value instanceof JSONObject) return "dict";
        return "object";
    }

    /** Runs mod.fn(*args) (or only imports mod when fn is empty) and returns the JSON result value. */
    static Object run(Python python, String mod, String fn, Object[] args) {
        File resultFile = null;
        try {
            resultFile = File.createTempFile("pyresult", ".json");
            File home = python.home();
            ProcessBuilder builder = new ProcessBuilder(
                    Python.EXECUTABLE, "-c", RUNNER, resultFile.getAbsolutePath(), mod, fn);
            Map<String, String> env = builder.environment();
            env.remove("PYTHONHOME");
            env.remove("PYTHONSTARTUP");
            env.put("PYTHONPATH", Python.modulePath().getPath());
            env.put("HOME", home.getAbsolutePath());
            env.put("PYTHONIOENCODING", "utf-8");
            env.put("PYTHONDONTWRITEBYTECODE", "1");
            builder.directory(home);
            builder.redirectErrorStream(true);
            Process process = builder.start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(toJson(args).toString().getBytes(StandardCharsets.UTF_8));
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int exit = process.waitFor();
            String text = new String(Files.readAllBytes(resultFile.toPath()), StandardCharsets.UTF_8);
            if (text.isEmpty()) {
                throw new PyException("SystemError: python3 exited with " + exit + ": " + output.trim());
            }
            JSONObject result = new JSONObject(text);
            if (!result.optBoolean("ok")) {
                throw new PyException(result.optString("error", "SystemError: python3 exited with " + exit));
            }
            return result.opt("value");
        } catch (IOException | JSONException e) {
            throw new PyException("OSError: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new PyException("KeyboardInterrupt: " + e.getMessage());
        } finally {
            if (resultFile != null) resultFile.delete();
        }
    }

    private static JSONArray toJson(Object[] args) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object arg : args) array.put(toJsonValue(arg));
        return array;
    }

    private static Object toJsonValue(Object arg) throws JSONException {
        if (arg == null) return JSONObject.NULL;
        if (arg instanceof PyObject) {
            PyObject py = (PyObject) arg;
            return py.value == null ? JSONObject.NULL : py.value;
        }
        if (arg instanceof CharSequence || arg instanceof Character) return arg.toString();
        if (arg instanceof Boolean || arg instanceof Number) return arg;
        if (arg instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) arg) array.put(toJsonValue(item));
            return array;
        }
        if (arg instanceof Object[]) return toJson((Object[]) arg);
        if (arg instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        // Chaquopy hands any other Java object to Python as a proxy of that object; here it
        // arrives only as its toString() text.
        return arg.toString();
    }
}
