#!/usr/bin/env python3
"""Resolves the Android dependency tree the Gradle way (highest version wins, Kotlin-multiplatform roots
redirected to their Android/JVM variant through Gradle module metadata) and prints a flat, ordered list
for pom.xml. Maven fetches the POMs and module files. Run by hand when the roots in build/roots.txt change:
    python3 build/resolve.py build/roots.txt > build/deps.txt"""
import json, os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
TEST_ONLY = ("org.mockito", "org.junit", "junit", "org.assertj", "net.bytebuddy", "org.objenesis", "org.opentest4j",
             "org.apiguardian", "org.hamcrest", "com.github.xgouchet", "dd-sdk-android.tools")  # runtime-scoped by mistake
SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-common"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"),
        ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8")}


def path(g, a, v, ext):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.{ext}")


def fetch(items):
    """items: set of (g, a, v, ext); one Maven run fetches them all (missing ones are left out)."""
    items = [i for i in items if not os.path.exists(path(*i)) and (i, "missing") not in tried]
    if not items:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>{e}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v, e in items)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
                    f"<version>1</version><dependencies>{deps}</dependencies></project>")
        subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    left = [i for i in items if not os.path.exists(path(*i))]
    if len(left) > 1:
        half = len(left) // 2
        fetch(set(left[:half])); fetch(set(left[half:]))
    elif left:
        tried.add((left[0], "missing"))


tried = set()
poms = {}


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def pom(g, a, v):
    key = (g, a, v)
    if key in poms:
        return poms[key]
    fetch({(g, a, v, "pom")})
    p = path(g, a, v, "pom")
    if not os.path.exists(p):
        poms[key] = None
        return None
    root = ET.parse(p).getroot()
    par = root.find(NS + "parent")
    props, mgmt = {}, {}
    if par is not None:
        pp = pom(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        if pp:
            props.update(pp["props"]); mgmt.update(pp["mgmt"])
    props.update({"project.version": v, "project.groupId": g, "pom.version": v, "version": v})
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
            if text(d, "scope") == "import":
                b = pom(dg, da, dv)
                if b:
                    mgmt.update(b["mgmt"])
            else:
                mgmt[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            if text(d, "scope") in ("test", "provided", "system") or text(d, "optional") == "true":
                continue
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version")) or mgmt.get((dg, da))
            if dv:
                deps.append((dg, da, dv, text(d, "type") or None))
    info = {"props": props, "mgmt": mgmt, "deps": deps, "packaging": text(root, "packaging") or "jar",
            "gradle": b"published-with-gradle-metadata" in open(p, "rb").read()}
    poms[key] = info
    return info


def redirect(g, a, v):
    """Kotlin-multiplatform root: the Android (else JVM) variant's module, from Gradle metadata."""
    fetch({(g, a, v, "module")})
    p = path(g, a, v, "module")
    if not os.path.exists(p):
        return None
    meta = json.load(open(p))
    for want in ("androidJvm", "jvm"):
        for var in meta.get("variants", []):
            at = var.get("attributes", {})
            if at.get("org.jetbrains.kotlin.platform.type") == want and at.get("org.gradle.usage") == "java-runtime":
                if "available-at" in var:
                    t = var["available-at"]
                    return t["group"], t["module"], t["version"]
                if not var.get("files"):  # an Android variant that only depends on the real modules
                    return [(d["group"], d["module"], d["version"].get("requires") or d["version"].get("strictly"))
                            for d in var.get("dependencies", []) if "version" in d]
    return None


def version_key(v):
    return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)], v


def clean(v):
    m = re.match(r"^[\[(]([^,\]]*)", v)
    return m.group(1) if m else v


def main():
    roots = []
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if line:
            g, a, v, e = line.split(":")
            roots.append((g, a, v, e))
    best, ext, edges, order = {}, {}, {}, []
    pinned = {(g, a): v for g, a, v, e in roots}
    queue = [(g, a, v) for g, a, v, e in roots]
    for g, a, v, e in roots:
        ext[(g, a)] = e
    while queue:
        fetch({(g, a, clean(v), "pom") for g, a, v in queue})
        fetch({(g, a, clean(v), "module") for g, a, v in queue if (pom(g, a, clean(v)) or {}).get("gradle")})
        nxt = []
        for g, a, v in queue:
            v = clean(v)
            if (g, a) in SKIP or g.startswith(TEST_ONLY):
                continue
            cur = best.get((g, a))
            if (g, a) in pinned and v != pinned[(g, a)]:
                continue
            if cur and version_key(cur) >= version_key(v):
                continue
            info = pom(g, a, v)
            if info is None:
                print(f"# not served: {g}:{a}:{v}", file=sys.stderr)
                continue
            if info["gradle"] and not a.endswith(("-android", "-jvm")):
                r = redirect(g, a, v)
                if isinstance(r, list) or r and r[:2] != (g, a):
                    r = r if isinstance(r, list) else [r]
                    edges.setdefault((g, a), set()).update(x[:2] for x in r)
                    best[(g, a)] = v; ext[(g, a)] = "pom"
                    nxt.extend(r)
                    continue
            best[(g, a)] = v
            if (g, a) not in order:
                order.append((g, a))
            ext.setdefault((g, a), "aar" if info["packaging"] == "aar" else "jar")
            edges[(g, a)] = {(dg, da) for dg, da, dv, dt in info["deps"]}
            nxt.extend((dg, da, dv) for dg, da, dv, dt in info["deps"])
        queue = nxt
    # an aar's packaging is sometimes not declared: ask for the .aar of those whose .jar is missing
    fetch({(g, a, best[(g, a)], "jar") for g, a in order if ext[(g, a)] == "jar"})
    for g, a in order:
        if ext[(g, a)] == "jar" and not os.path.exists(path(g, a, best[(g, a)], "jar")):
            ext[(g, a)] = "aar"
    # dependents before their dependencies (aapt's -S order)
    seen, out = set(), []
    def visit(n):
        if n in seen:
            return
        seen.add(n)
        for m in sorted(edges.get(n, ())):
            visit(m)
        out.append(n)
    for n in order:
        visit(n)
    for g, a in reversed(out):
        if (g, a) in best and ext.get((g, a)) != "pom" and (g, a + "-android") not in best and (g, a + "-jvm") not in best:
            print(f"{g}:{a}:{best[(g, a)]}:{ext[(g, a)]}")


main()
