#!/usr/bin/env python3
"""Unpacks the AAR libraries Maven resolved and runs Debian's aapt over the app's and their resources.

Run by Maven (generate-sources) from the project root. It reads target/aars.txt (the AAR paths),
unzips each AAR's classes.jar and libs/*.jar into target/classes, generates R for the app's
packages and every library package whose bytecode reads its R, and writes target/resources.ap_,
the resource apk that Robolectric loads.
"""
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
APP_PACKAGES = ["com.jaldalix.noxcleaner.isecurity", "com.gt.inhouseads"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def fix_library_res(res_dir):
    """Rewrites the three forms in library resources that aapt v1 rejects."""
    for root, _, files in os.walk(res_dir):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', new)
            new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', new)
            if os.path.basename(root).startswith("layout"):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def main():
    classes = os.path.join(TARGET, "classes")
    unpacked = os.path.join(TARGET, "aars")
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    with open(os.path.join(TARGET, "aars.txt")) as f:
        aars = [p for p in f.read().strip().split(os.pathsep) if p]
    res_dirs, r_packages, manifest_packages = [], set(), set()
    for number, aar in enumerate(aars):
        folder = os.path.join(unpacked, str(number))
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            manifest_packages.add(re.search(r'package="([^"]+)"', f.read()).group(1))
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class"):
                        r_packages.update(m.decode().replace("/", ".")
                                          for m in re.findall(rb"([A-Za-z0-9_/]+)/R\$", z.read(entry)))
                z.extractall(classes, [e for e in z.namelist() if not e.startswith("META-INF/")])
        res = os.path.join(folder, "res")
        if os.path.isdir(res):
            fix_library_res(res)
            res_dirs.append(res)
    packages = sorted((r_packages & manifest_packages) | set(APP_PACKAGES[1:]))
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "--min-sdk-version", "21", "--target-sdk-version", "29",
               "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"]
    for res in res_dirs:
        command += ["-S", res]
    if os.path.isdir("src/main/assets"):
        command += ["-A", "src/main/assets"]
    command += ["--extra-packages", ":".join(packages), "-J", r_dir,
                "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main()
