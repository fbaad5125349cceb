#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class paths, links the resources with
Debian's aapt, writes each library's R class from its R.txt with the final ids, and tells Robolectric
where the manifest and the resources are.

usage: android_resources.py PROJECT_DIR BUILD_DIR
"""
import os, re, sys, zipfile, subprocess

project, build = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(project, "src/main/AndroidManifest.xml")
classes = os.path.join(build, "classes")
test_classes = os.path.join(build, "test-classes")
aar_res = os.path.join(build, "aar-res")
gen = os.path.join(build, "generated-sources/r")
apk = os.path.join(build, "resources.ap_")
for d in (classes, test_classes, aar_res, gen):
    os.makedirs(d, exist_ok=True)


def extract_jar(data, into):
    from io import BytesIO
    with zipfile.ZipFile(BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(into, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def unpack(aar_path, into_classes, with_res):
    """classes.jar and libs/*.jar into the class dir; res/, R.txt and the package into aar-res."""
    name = os.path.basename(aar_path)[:-4]
    stamp = os.path.join(aar_res, name + ".done")
    with zipfile.ZipFile(aar_path) as aar:
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                extract_jar(aar.read(entry), into_classes)
        if with_res and not os.path.exists(stamp):
            lib = os.path.join(aar_res, name)
            for entry in aar.namelist():
                if entry.startswith("res/") and not entry.endswith("/") or entry in ("R.txt", "AndroidManifest.xml"):
                    data = aar.read(entry)
                    if entry.startswith("res/values") and entry.endswith(".xml"):
                        # aapt v1 does not take <id name=…/>: the same as <item type="id" name=…/>
                        data = re.sub(rb"<id\s+name=", b'<item type="id" name=', data)
                    out = os.path.join(lib, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(data)
            open(stamp, "w").close()
    return name


main_aars = sorted(os.listdir(os.path.join(build, "aars"))) if os.path.isdir(os.path.join(build, "aars")) else []
libs = [unpack(os.path.join(build, "aars", a), classes, True) for a in main_aars if a.endswith(".aar")]
test_dir = os.path.join(build, "aars-test")
for a in sorted(os.listdir(test_dir)) if os.path.isdir(test_dir) else []:
    if a.endswith(".aar") and a not in main_aars:
        unpack(os.path.join(test_dir, a), test_classes, False)

# Link the app's resources over the libraries' ones.
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
       "-J", gen, "-F", apk, "--output-text-symbols", build]
cmd += ["-A", os.path.join(project, "src/main/assets")]  # the app's assets (fonts) go into the apk Robolectric reads
if os.path.isdir(os.path.join(project, "src/main/res")):
    cmd += ["-S", os.path.join(project, "src/main/res")]
if os.path.isdir(os.path.join(project, "src/main/assets")):
    cmd += ["-A", os.path.join(project, "src/main/assets")]
for lib in libs:
    if os.path.isdir(os.path.join(aar_res, lib, "res")):
        cmd += ["-S", os.path.join(aar_res, lib, "res")]
subprocess.run(cmd, check=True)

# Final ids of every resource, from aapt's R.txt.
final = {}
for line in open(os.path.join(build, "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    final[(typ, name)] = (kind, value)

# Each library's R class holds its own names (its R.txt) with the final ids.
per_package = {}
for lib in libs:
    rtxt = os.path.join(aar_res, lib, "R.txt")
    mf = os.path.join(aar_res, lib, "AndroidManifest.xml")
    if not (os.path.exists(rtxt) and os.path.exists(mf)):
        continue
    package = re.search(rb'package="([^"]+)"', open(mf, "rb").read()).group(1).decode()
    entries = per_package.setdefault(package, {})
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in final:
            entries[(parts[1], parts[2])] = final[(parts[1], parts[2])]

for package, entries in per_package.items():
    if package == "com.beltetix.cpp":
        continue
    by_type = {}
    for (typ, name), (kind, value) in sorted(entries.items()):
        by_type.setdefault(typ, []).append((kind, name, value))
    src = ["package %s;" % package, "", "public final class R {"]
    for typ, items in sorted(by_type.items()):
        src.append("  public static final class %s {" % typ)
        for kind, name, value in items:
            src.append("    public static %s %s = %s;" % (kind, name, value))
        src.append("  }")
    src.append("}")
    out = os.path.join(gen, package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w") as f:
        f.write("\n".join(src) + "\n")

config = os.path.join(test_classes, "com/android/tools/test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.beltetix.cpp\n"
            % (manifest, apk))
