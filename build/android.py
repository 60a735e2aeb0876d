#!/usr/bin/env python3
"""Android build step for Maven (run at generate-sources).

Maven puts no AAR on a class path and has no resource step, so this script:
- unpacks classes.jar (and libs/*.jar) of every AAR in target/aars into target/classes;
- copies each AAR's res/ into target/aar-res/<name>, rewritten where Debian's aapt 1 rejects it;
- runs aapt once over the app's res and every AAR's res: R.java for the app and each library
  package into target/generated-sources/r, and the resource APK target/yixiao.ap_;
- writes com/android/tools/test_config.properties for Robolectric's binary resources;
- writes target/cp.txt (a class path for compiling by hand).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
framework = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(zf):
    for name in zf.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            with zipfile.ZipFile(zf.open(name)) as jar:
                for entry in jar.namelist():
                    # R classes come from this build's aapt run, with the app's ids
                    if entry.endswith("/") or entry.startswith("META-INF/") or re.search(r"(^|/)R(\$\w+)?\.class$", entry):
                        continue
                    jar.extract(entry, classes)


def rewrite(path, text):
    if "/values" in path:
        text = re.sub(r"<id(\s+name=\"[^\"]*\")\s*/>", r'<item type="id"\1/>', text)
        text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:)", r"<attr \1", text)
        text = re.sub(r"(<attr\s+name=\"android:[^\"]*\")\s+format=\"[^\"]*\"", r"\1", text)
    if "/layout" in path:
        text = text.replace('"@id/', '"@+id/')
    return text


def copy_res(name, zf):
    out = os.path.join(target, "aar-res", name)
    shutil.rmtree(out, ignore_errors=True)
    found = False
    for entry in zf.namelist():
        if entry.startswith("res/") and not entry.endswith("/"):
            found = True
            dest = os.path.join(out, entry[4:])
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = zf.read(entry)
            if entry.endswith(".xml"):
                data = rewrite(entry, data.decode("utf-8")).encode("utf-8")
            with open(dest, "wb") as f:
                f.write(data)
    return out if found else None


def main():
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as zf:
            unpack_classes(zf)
            res = copy_res(name, zf)
            if res:
                manifest = zf.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
                res_dirs.append(res)
                if package not in packages:
                    packages.append(package)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)

    mvn_cp = os.path.join(target, "mvn-cp.txt")
    if os.path.exists(mvn_cp):
        with open(mvn_cp) as f, open(os.path.join(target, "cp.txt"), "w") as out:
            out.write(classes + os.pathsep + gen + os.pathsep + f.read().strip())
    apk = os.path.join(target, "yixiao.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    res_args = []
    for res in res_dirs:
        res_args += ["-S", res]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")] + res_args + [
           "-I", framework, "-J", gen, "--extra-packages", ":".join(packages), "-F", apk]
    with open(os.path.join(target, "aapt-res-args.txt"), "w") as f:
        f.write(" ".join(res_args))
    with open(os.path.join(target, "aapt-pkgs.txt"), "w") as f:
        f.write(":".join(packages))
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.welrobex.yixiao\n" % (manifest, apk))



if __name__ == "__main__":
    sys.exit(main())
