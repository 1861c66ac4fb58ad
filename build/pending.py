#!/usr/bin/env python3
"""The first commit's files wait in src/pending/java until they compile; this lists and moves them.
  python3 build/pending.py errors    compile both trees (mvn -Pall compile) and list every file's errors:
                                     target/errors.txt (each error), then a count per file. kotlinc runs first;
                                     while it fails javac can't see Kotlin classes, so javac then runs alone over
                                     the Java files and references to Kotlin classes show among its errors.
  python3 build/pending.py move-in   move each pending file without errors into src/main/java, compile that
                                     tree alone, move back what fails there, and repeat until it compiles.
  python3 build/pending.py settle    only the last part: compile src/main/java alone, move back what fails."""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN, PENDING = "src/main/java", "src/pending/java"
KT = re.compile(r"^\[ERROR\] (?:e: )?file://(\S+?):(\d+):(\d+) (.*)$")
JAVA = re.compile(r"^\[ERROR\] (/\S+\.java):\[(\d+),(\d+)\] (.*)$")


def mvn(*args):
    run = subprocess.run(["mvn", "-B", *args], cwd=ROOT, capture_output=True, text=True)
    return run.returncode, run.stdout + run.stderr


def parse(out):
    errors = collections.defaultdict(list)
    for line in out.splitlines():
        m = KT.match(line) or JAVA.match(line)
        if m:
            path = os.path.relpath(m.group(1), ROOT)
            if f"{path}:{m.group(2)}: {m.group(4)}" not in errors[path]:
                errors[path].append(f"{path}:{m.group(2)}: {m.group(4)}")
    return errors


def compile_all():
    code, out = mvn("-Pall", "compile")
    errors = parse(out)
    if code and not errors:
        sys.exit(out[-5000:])
    kotlin_failed = any(p.endswith(".kt") for p in errors)
    if kotlin_failed:
        _, out = mvn("-Pall", "-Dmaven.compiler.failOnError=false", "build-helper:add-source@sources",
                     "compiler:compile@java-compile")
        errors.update(parse(out))
    return errors, kotlin_failed


def pending_files():
    return sorted(os.path.relpath(os.path.join(d, f), ROOT) for d, _, fs in os.walk(os.path.join(ROOT, PENDING))
                  for f in fs if f.endswith((".kt", ".java")))


def move(paths, src, dst):
    for p in paths:
        to = dst + p[len(src):]
        os.makedirs(os.path.dirname(os.path.join(ROOT, to)), exist_ok=True)
        subprocess.run(["git", "add", p], cwd=ROOT, check=True)
        subprocess.run(["git", "mv", p, to], cwd=ROOT, check=True)


def write_errors(errors):
    os.makedirs(os.path.join(ROOT, "target"), exist_ok=True)
    with open(os.path.join(ROOT, "target", "errors.txt"), "w") as f:
        for p in sorted(errors):
            f.write("\n".join(errors[p]) + "\n")


def errors_cmd():
    errors, kotlin_failed = compile_all()
    write_errors(errors)
    for p in sorted(errors, key=lambda p: (-len(errors[p]), p)):
        print(f"{len(errors[p]):6} {p}")
    print(f"{sum(map(len, errors.values()))} errors in {len(errors)} files"
          + (" (Kotlin fails, so javac ran alone: Java files that use Kotlin classes show those as missing)"
             if kotlin_failed else "") + "; each error in target/errors.txt")


DECL = re.compile(r"^(?:(?:public|internal|private|data|sealed|abstract|open|enum|annotation|value|inline|suspend|const|fun)\s+)*"
                  r"(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)", re.M)


def with_dependents(failed, moved):
    """The failing files, and each file moved in this run that names a class or function one of them declares."""
    def text(p):
        return open(os.path.join(ROOT, p), errors="ignore").read()
    def names(p):
        src = text(p)
        pkg = re.search(r"^package\s+([\w.]+)", src, re.M)
        pkg = pkg.group(1) if pkg else ""
        found = {os.path.splitext(os.path.basename(p))[0]} | set(DECL.findall(src) if p.endswith(".kt") else [])
        return pkg, found
    result, todo = set(failed), list(failed)
    moved = {m: text(m) for m in (p.replace(PENDING, MAIN, 1) for p in moved)}
    while todo:
        pkg, found = names(todo.pop())
        for m, src in moved.items():
            if m in result:
                continue
            same = re.search(r"^package\s+" + re.escape(pkg) + r"\s*;?\s*$", src, re.M)
            if any(pkg + "." + n in src or same and re.search(r"\b" + n + r"\b", src) for n in found):
                result.add(m)
                todo.append(m)
    return sorted(result)


def drop_own_classes():
    """Deletes every class in target/classes that build/android.py did not unzip from a library (it lists those), so
    that a file moved out of src/main/java can't be found through the class an earlier compile left."""
    listing = os.path.join(ROOT, "target", "library-classes.txt")
    if not os.path.exists(listing):
        return
    library = set(open(listing).read().split())
    classes = os.path.join(ROOT, "target", "classes")
    for d, _, fs in os.walk(classes):
        for f in fs:
            path = os.path.join(d, f)
            if f.endswith(".class") and os.path.relpath(path, classes) not in library:
                os.remove(path)


def settle(moved):
    """Compiles src/main/java alone and moves back what fails there, with what uses it, until it compiles."""
    while True:
        drop_own_classes()
        code, out = mvn("compile")
        failed = [p for p in parse(out) if p.startswith(MAIN)]
        if code == 0:
            break
        if not failed:
            sys.exit("the build fails outside src/main/java (stubs/ or the build itself):\n" + out[-5000:])
        failed = with_dependents(failed, [p for p in moved if os.path.exists(os.path.join(ROOT, p.replace(PENDING, MAIN, 1)))])
        print(f"{len(failed)} fail in src/main/java or use what fails; moving them back")
        move(failed, MAIN, PENDING)


def move_in():
    errors, _ = compile_all()
    write_errors(errors)
    ready = [p for p in pending_files() if p not in errors]
    print(f"{len(ready)} pending files show no error; moving them in")
    move(ready, PENDING, MAIN)
    settle(ready)
    print(f"{len(pending_files())} files still wait in {PENDING}")


{"errors": errors_cmd, "move-in": move_in,
 "settle": lambda: settle([p.replace(MAIN, PENDING, 1) for p in subprocess.run(["git", "ls-files", MAIN], cwd=ROOT,
                   capture_output=True, text=True).stdout.split()])}[sys.argv[1] if len(sys.argv) > 1 else "errors"]()
