#!/usr/bin/env python3
"""The Android step of the Maven build (generate-sources), in place of the Android Gradle plugin:
- unzips each AAR's classes (classes.jar and libs/*.jar) into target/classes (test-only AARs: target/test-classes);
- copies each AAR's res, rewritten where Debian's aapt v1 can't read today's resources;
- runs aapt over src/main/res and the AARs' res: R for the app, and a thin R (nested classes that extend the app's)
  for each library package and each other R package the sources name; resources.ap_ for Robolectric;
- writes Robolectric's test_config.properties.
Usage: python3 build/android.py target"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(target)
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.raldevio.android"
LSTAR = "0x01010647"  # android.R.attr.lStar (API 31), unknown to the API 29 framework aapt compiles against


SUPPORT = set()  # the old support library's AARs (names without .aar)


def aar_order():
    """AAR file names in build/deps.txt order: dependents before their dependencies. aapt gives the first -S folder
    priority: the old support library (kept for older-version classes) goes last, so that androidx's layouts of the
    same names (abc_*) win."""
    names, support = [], []
    for line in open(os.path.join(root, "build", "deps.txt")):
        g, a, v, e = line.strip().split(":")
        if e == "aar":
            (support if g == "com.android.support" else names).append(f"{a}-{v}.aar")
    SUPPORT.update(n[:-4] for n in support)
    return names + support


def unzip_classes(aar, out, extracted):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n):
                with z.open(n) as j, zipfile.ZipFile(j) as cj:
                    for m in cj.namelist():
                        if m.endswith(".class") and not m.startswith("META-INF/versions/"):
                            cj.extract(m, out)
                            extracted.add(m)
                        elif not m.endswith("/") and not m.endswith(".class") and not m.startswith("META-INF/MANIFEST"):
                            if not os.path.exists(os.path.join(out, m)):
                                cj.extract(m, out)


def rewrite(text, macros, layout, lstar_styleables):
    s = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    s = re.sub(r'<id name="([\w.]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'\s*<macro name="\w+">.*?</macro>', '', s, flags=re.S)
    for _ in range(3):
        s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
    s = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
    s = re.sub(r'<dimen name="(\w+)">([\d.]+)</dimen>', r'<item type="dimen" name="\1" format="float">\2</item>', s)
    s = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', s)
    s = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', s)
    for m in re.finditer(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', s, re.S):
        if 'android:lStar' in m.group(2):
            lstar_styleables.add(m.group(1))
    s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    s = re.sub(r'\s*<item name="android:lStar">.*?</item>', '', s)
    s = re.sub(r'\s*android:lStar="[^"]*"', '', s)
    if layout:
        for m in set(re.findall(r'@id/(\w+)', s)):
            i, j = s.find('@id/' + m), s.find('@+id/' + m)
            if j < 0 or i < j:
                s = s.replace('@id/' + m, '@+id/' + m, 1)
    return s


def aar_res(aar, out, lstar_styleables):
    """Copies the AAR's res into out (API 31+ qualifier folders left out: aapt v1 and framework 29 don't know them);
    returns the AAR's package."""
    with zipfile.ZipFile(aar) as z:
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return package, False
        macros = {}
        for n in names:
            if n.endswith(".xml") and n.startswith("res/values"):
                for k, v in re.findall(r'<macro name="(\w+)">(.*?)</macro>', z.read(n).decode("utf-8"), re.S):
                    macros[k] = v.strip()
        for n in names:
            folder = n.split("/")[1]
            if re.search(r'-v(3[0-9]|[4-9]\d)\b', folder):
                continue
            dst = os.path.join(out, n)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            data = z.read(n)
            if n.endswith(".xml"):
                data = rewrite(data.decode("utf-8"), macros, folder.startswith("layout"), lstar_styleables).encode()
            with open(dst, "wb") as f:
                f.write(data)
    return package, True


ATTR = re.compile(r'<attr\s([^>]*?)(/>|>(.*?)</attr>)', re.S)


def dedupe_attrs(res_dirs):
    """The old support library and androidx define some attrs with other formats; aapt v1 refuses a second
    definition. aapt reads the -S folders last first: a later-read definition of a known attr is dropped
    (inside a declare-styleable it becomes a plain reference)."""
    seen = set()
    for res in reversed(res_dirs):
        for p in sorted(glob.glob(os.path.join(res, "values*", "*.xml"))):
            text = open(p, encoding="utf-8").read()
            def fix(m, in_styleable):
                name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
                if name.startswith("android:"):
                    return m.group(0)
                defines = not in_styleable or "format=" in m.group(1) or (m.group(3) or "").strip()
                if not defines:
                    return m.group(0)
                if name in seen:
                    return f'<attr name="{name}"/>' if in_styleable else ""
                seen.add(name)
                return m.group(0)
            parts = re.split(r'(<declare-styleable.*?</declare-styleable>)', text, flags=re.S)
            out = "".join(ATTR.sub(lambda m: fix(m, i % 2 == 1), part) for i, part in enumerate(parts))
            if out != text:
                open(p, "w", encoding="utf-8").write(out)


def put_back_lstar(r_java, styleables):
    """aapt had to leave android:lStar out of these styleables; library code reads it by index: put it back."""
    s = open(r_java).read()
    for name in styleables:
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, s)
        if not m:
            continue
        ids = [x.strip() for x in m.group(1).replace("\n", " ").split(",") if x.strip()]
        ids.append(LSTAR)
        ids.sort(key=lambda x: int(x, 16))
        at = ids.index(LSTAR)
        s = s[:m.start(1)] + "\n            " + ", ".join(ids) + "\n        " + s[m.end(1):]
        def shift(f):
            i = int(f.group(2))
            return f"{f.group(1)}{i + 1 if i >= at else i};"
        s = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name, shift, s)
        s = s.replace(f"public static final int[] {name} = ",
                      f"public static final int {name}_android_lStar = {at};\n        public static final int[] {name} = ", 1)
    open(r_java, "w").write(s)


def r_packages():
    """Packages of the other R classes that the sources name (import x.R, x.R.string.y)."""
    found = set()
    for top in ("src/main/java", "src/pending/java", "stubs", "src/test/java"):
        for p in glob.glob(os.path.join(root, top, "**", "*.[jk]*"), recursive=True):
            if p.endswith((".java", ".kt")):
                text = open(p, encoding="utf-8", errors="replace").read()
                found.update(re.findall(r'^import\s+([\w.]+)\.R\b(?!\w)', text, re.M))
                found.update(re.findall(r'\b([a-z][\w]*(?:\.[a-z][\w]*)+)\.R\.(?:string|id|layout|drawable|color|dimen|style|attr|styleable|plurals|array|font|raw|anim|menu|xml|integer|bool|mipmap)\b', text))
    return found


def main():
    classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
    stamp = os.path.join(target, "android.stamp")
    inputs = [os.path.join(root, "build", "deps.txt"), os.path.abspath(__file__), os.path.join(root, "src/main/AndroidManifest.xml")] + \
        glob.glob(os.path.join(root, "src/main/res/**"), recursive=True) + \
        glob.glob(os.path.join(root, "src/main/assets/**"), recursive=True)
    if os.path.exists(stamp) and os.path.exists(os.path.join(target, "library-classes.txt")) and \
            os.path.exists(os.path.join(classes, "androidx")) and \
            all(os.path.getmtime(p) <= os.path.getmtime(stamp) for p in inputs if os.path.isfile(p)):
        return
    main_aars = set(os.listdir(os.path.join(target, "aars", "main")))
    res_dir = os.path.join(target, "aar-res")
    shutil.rmtree(res_dir, ignore_errors=True)
    lstar, packages, res_args, library_classes = set(), set(), [], set()
    for name in aar_order() + sorted(set(os.listdir(os.path.join(target, "aars", "all"))) - main_aars):
        aar = os.path.join(target, "aars", "main" if name in main_aars else "all", name)
        if not os.path.exists(aar):
            continue
        unzip_classes(aar, classes if name in main_aars else test_classes,
                      library_classes if name in main_aars else set())
        package, has_res = aar_res(aar, os.path.join(res_dir, name[:-4]), lstar)
        packages.add(package)
        if has_res:
            res_args += ["-S", os.path.join(res_dir, name[:-4], "res")]
    dirs = [r for r in res_args if r != "-S"]  # androidx's attr definitions win over the support library's
    dedupe_attrs([d for d in dirs if os.path.basename(os.path.dirname(d)) in SUPPORT] +
                 [d for d in dirs if os.path.basename(os.path.dirname(d)) not in SUPPORT])
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-S", os.path.join(root, "src/main/res")] + res_args
    if os.path.isdir(os.path.join(root, "src/main/assets")):
        cmd += ["-A", os.path.join(root, "src/main/assets")]
    cmd += ["-I", FRAMEWORK, "--min-sdk-version", "23", "--target-sdk-version", "35", "-J", gen,
            "-F", os.path.join(target, "resources.ap_")]
    missing_dir = os.path.join(res_dir, "_missing", "res")
    cmd[cmd.index("-I"):cmd.index("-I")] = ["-S", missing_dir]
    os.makedirs(os.path.join(missing_dir, "values"), exist_ok=True)
    open(os.path.join(missing_dir, "values", "values.xml"), "w").write("<resources/>\n")
    missing = {}
    for _ in range(20):
        run = subprocess.run(cmd, capture_output=True, text=True)
        found = set(re.findall(r"No resource found that matches the given name \(at '[^']*' with value '@(?:\*?[\w.]+:)?(\w+)/([\w.]+)'\)", run.stderr))
        found |= {("style", n) for n in re.findall(r"Error retrieving parent for item: No resource found that matches the given name '(?:@style/)?([\w.]+)'", run.stderr)}
        if run.returncode == 0 or not found - set(missing.items()):
            break
        for kind, name in found:  # resources of Adyen modules that no registry serves: plain placeholders
            missing[(kind, name)] = {"string": f"<string name=\"{name}\">{name.replace('_', ' ')}</string>",
                                     "color": f"<color name=\"{name}\">#FF808080</color>",
                                     "dimen": f"<dimen name=\"{name}\">0dp</dimen>",
                                     "style": f"<style name=\"{name}\"/>",
                                     "attr": f"<attr name=\"{name}\" format=\"reference\"/>",
                                     "integer": f"<integer name=\"{name}\">0</integer>",
                                     "bool": f"<bool name=\"{name}\">false</bool>"}.get(
                kind, f"<item type=\"{kind}\" name=\"{name}\">#00000000</item>")
        os.makedirs(os.path.join(missing_dir, "values"), exist_ok=True)
        with open(os.path.join(missing_dir, "values", "values.xml"), "w") as f:
            f.write("<resources>\n" + "\n".join(missing.values()) + "\n</resources>\n")
    if run.returncode:
        sys.exit(run.stderr)
    r_java = os.path.join(gen, *PACKAGE.split("."), "R.java")
    put_back_lstar(r_java, lstar)
    text = open(r_java).read().replace("public static final class", "public static class")
    open(r_java, "w").write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    for package in (packages | r_packages()) - {PACKAGE}:
        d = os.path.join(gen, *package.split("."))
        os.makedirs(d, exist_ok=True)
        body = "".join(f"    public static class {k} extends {PACKAGE}.R.{k} {{}}\n" for k in kinds)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write(f"package {package};\n\n/** The app's resources under this package's name. */\npublic final class R {{\n{body}}}\n")
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(root, 'src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n"
                f"android_custom_package={PACKAGE}\n")
    # build/pending.py deletes every other class in target/classes before it checks what compiles.
    with open(os.path.join(target, "library-classes.txt"), "w") as f:
        f.write("\n".join(sorted(library_classes)) + "\n")
    open(stamp, "w").close()


main()
