#!/usr/bin/env python3
"""Fills target/src with the files the build compiles: src/main/java and stubs/, less those left-out.txt names.
left-out.txt: one pattern a line, relative to src/main/java ('#' starts a comment); a pattern ending in '/' is a
folder, others are fnmatch globs ('app/di/*Factory.kt'). The list only ever shrinks as files come into the build."""
import fnmatch, os, shutil, sys

base = sys.argv[1] if len(sys.argv) > 1 else "."
out = os.path.join(base, "target", "src")
pats = []
with open(os.path.join(base, "left-out.txt")) as f:
    for line in f:
        line = line.split("#", 1)[0].strip()
        if line:
            pats.append(line)
dirs = tuple(p for p in pats if p.endswith("/"))
globs = [p for p in pats if not p.endswith("/")]

def left_out(rel):
    return rel.startswith(dirs) or any(fnmatch.fnmatchcase(rel, g) for g in globs)

shutil.rmtree(out, ignore_errors=True)
n = 0
for root, src in (("src/main/java", True), ("stubs", False)):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for name in files:
            if not name.endswith((".kt", ".java")):
                continue
            path = os.path.join(d, name)
            rel = os.path.relpath(path, top)
            if src and left_out(rel):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)
            n += 1
print(f"select-sources: {n} source files")
