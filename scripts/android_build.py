#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run at generate-sources.

1. Unpacks each AAR the build depends on (lists written by maven-dependency-plugin) and puts its
   classes.jar and libs/*.jar on the class path (target/classes, or target/test-classes for
   test-only AARs).
2. Rewrites the AARs' resources (made by aapt2) into a form Debian's aapt v1 reads, adds the
   framework attributes newer than framework-res (API 29) as a small extra "android" package,
   and runs aapt: target/resources.ap_ (resources, manifest, assets) and R for the app and for
   every library with resources, compiled into target/classes.
3. Writes Robolectric's test_config.properties pointing at the manifest and the resource apk.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.jalrovex.story_video_downloader"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
AAPT_ATTR_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction"


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unzip_jar(data_zip, member, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data_zip.read(member))) as jar:
        for info in jar.infolist():
            if info.is_dir() or (info.filename.startswith("META-INF/") and not info.filename.endswith(".kotlin_module")):
                continue
            jar.extract(info, dest)


def unpack_aars(aars, dest, stamp_name):
    stamp = os.path.join(TARGET, stamp_name)
    unpacked = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aars", name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        unpacked.append(out)
    if not os.path.exists(stamp):
        os.makedirs(dest, exist_ok=True)
        for aar in aars:
            with zipfile.ZipFile(aar) as z:
                for member in z.namelist():
                    if member == "classes.jar" or (member.startswith("libs/") and member.endswith(".jar")):
                        unzip_jar(z, member, dest)
        open(stamp, "w").close()
    return unpacked


# ---- resources -------------------------------------------------------------------------------

def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_values(text, macros, ids):
    # <macro name="x">v</macro> is inlined where referenced as @macro/x
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+)%</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)

    def styleable(m):
        body = m.group(0)
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(1)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return '<attr name="%s"/>' % name
            return a.group(0)
        return re.sub(r"<attr(\s[^>]*?)(?:/>|>.*?</attr>)", attr, body, flags=re.S)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r"\s*<macro name=\"[^\"]+\">.*?</macro>", "", text, flags=re.S)
    for k, v in macros.items():
        text = text.replace("@macro/" + k, v)
    for i in re.findall(r"<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"", text) + \
            re.findall(r"<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"", text):
        ids.discard(i)
    return text


def prepare_library_res(aar_dirs):
    """Copies each library's res in aapt v1 form; returns (res dirs, packages, used android attrs)."""
    out_root = os.path.join(TARGET, "libres")
    res_dirs, packages, android_attrs = [], [], set()
    ids = set()
    macros = {}
    for d in aar_dirs:
        for f in glob.glob(os.path.join(d, "res", "values*", "*.xml")):
            for k, v in re.findall(r"<macro name=\"([^\"]+)\">(.*?)</macro>", open(f).read(), flags=re.S):
                macros[k] = v.strip()
    for d in aar_dirs:
        res = os.path.join(d, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        name = os.path.basename(d)
        m = re.search(r"package=\"([^\"]+)\"", open(os.path.join(d, "AndroidManifest.xml")).read())
        packages.append(m.group(1))
        dest = os.path.join(out_root, name)
        res_dirs.append(dest)
        if os.path.isdir(dest):
            shutil.rmtree(dest)
        for folder in sorted(os.listdir(res)):
            if too_new(folder):
                continue
            for f in os.listdir(os.path.join(res, folder)):
                src = os.path.join(res, folder, f)
                os.makedirs(os.path.join(dest, folder), exist_ok=True)
                if not f.endswith(".xml"):
                    shutil.copy(src, os.path.join(dest, folder, f))
                    continue
                text = open(src, encoding="utf-8").read()
                for k, v in macros.items():
                    text = text.replace("@macro/" + k, v)
                ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", text))
                android_attrs.update(re.findall(r"android:([A-Za-z0-9_]+)", text))
                if folder.startswith("values"):
                    text = rewrite_values(text, macros, ids)
                open(os.path.join(dest, folder, f), "w", encoding="utf-8").write(text)
    ids_dir = os.path.join(out_root, "_ids")
    os.makedirs(os.path.join(ids_dir, "values"), exist_ok=True)
    with open(os.path.join(ids_dir, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")
    res_dirs.append(ids_dir)
    return res_dirs, packages, android_attrs


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+):", out))


def android_all_attr_ids(names):
    """Reads the real ids of the given framework attrs from android-all's android.R$attr."""
    jar = read_list("android-all.txt")[0]
    src = os.path.join(TARGET, "attrids")
    os.makedirs(src, exist_ok=True)
    with open(os.path.join(src, "AttrIds.java"), "w") as f:
        f.write("public class AttrIds { public static void main(String[] a) throws Exception {\n"
                " for (String n : a) { try { System.out.println(n + \" \" + android.R.attr.class.getField(n).getInt(null)); }"
                " catch (NoSuchFieldException e) { } } } }\n")
    subprocess.run(["javac", "-nowarn", "-cp", jar, "-d", src, os.path.join(src, "AttrIds.java")], check=True)
    out = subprocess.run(["java", "-cp", src + os.pathsep + jar, "AttrIds"] + sorted(names),
                         capture_output=True, text=True, check=True).stdout
    return dict((l.split()[0], int(l.split()[1])) for l in out.splitlines())


def build_android_extra(names):
    """A tiny package named "android" holding framework attrs newer than framework-res."""
    ids = android_all_attr_ids(names)
    d = os.path.join(TARGET, "android-extra")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(d, "res", "values", "attrs.xml"), "w") as f:
        f.write("<resources>\n")
        for n, i in sorted(ids.items()):
            f.write('  <attr name="%s" format="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n'
                    % (n, AAPT_ATTR_FORMAT, n, i))
        f.write("</resources>\n")
    apk = os.path.join(TARGET, "android-extra.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                    "-S", os.path.join(d, "res"), "-F", apk], check=True)
    return apk


def run_aapt(lib_res, packages, extra_apk):
    gen = os.path.join(TARGET, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
           "-S", os.path.join(ROOT, "src/main/res")]
    for r in lib_res:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", extra_apk, "-F", os.path.join(TARGET, "resources.ap_"), "-J", gen,
            "--extra-packages", ":".join(p for p in packages if p != APP_PACKAGE)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")
    return gen


def compile_r(gen):
    files = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    for f in files:
        text = open(f).read()
        text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
        text = re.sub(r"\n\s*\n", "\n", text)
        open(f, "w").write(text)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", os.path.join(TARGET, "classes")] + files, check=True)


def main():
    os.makedirs(TARGET, exist_ok=True)
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-all.txt") if a not in main_aars]
    aar_dirs = unpack_aars(main_aars, os.path.join(TARGET, "classes"), "aars-main.stamp")
    unpack_aars(test_aars, os.path.join(TARGET, "test-classes"), "aars-test.stamp")

    lib_res, packages, used = prepare_library_res(aar_dirs)
    for f in glob.glob(os.path.join(ROOT, "src/main/res", "**", "*.xml"), recursive=True):
        used.update(re.findall(r"android:([A-Za-z0-9_]+)", open(f, encoding="utf-8").read()))
    extra_apk = build_android_extra(used - framework_attrs())
    gen = run_aapt(lib_res, packages, extra_apk)
    compile_r(gen)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(TARGET, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    main()
