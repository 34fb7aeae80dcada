#!/usr/bin/env python3
"""Developer tool: recomputes the pom's exclusion list. Starts from the list as it stands (or from
nothing with --reset), compiles, adds every first-commit file under src/main/java that the compiler
reports an error in, and repeats until the build compiles. Prints what it added.
Usage: build/exclusions.py [--reset] [--try-all]   (--try-all: start from an empty list)"""
import re, subprocess, sys
POM = 'pom.xml'
START = '<!-- EXCLUDED: first-commit sources that do not compile yet (README, "Left out") -->'

def read():
    p = open(POM).read()
    block = p[p.index(START) + len(START):p.index('</excludes>', p.index(START))]
    return p, re.findall(r'<exclude>([^<]+)</exclude>', block)

def write(excl):
    p, _ = read()
    a = p.index(START) + len(START)
    b = p.index('</excludes>', a)
    body = ''.join(f'\n                    <exclude>{e}</exclude>' for e in sorted(set(excl)))
    open(POM, 'w').write(p[:a] + body + '\n                  ' + p[b:])

def errors():
    r = subprocess.run(['mvn', '-q', '-B', '-o', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    files = set(re.findall(r'app-src/([^:\s\[]+\.(?:kt|java))', '\n'.join(l for l in out.splitlines() if l.startswith('[ERROR]'))))
    return r.returncode, files, out

_, excl = read()
if '--try-all' in sys.argv or '--reset' in sys.argv:
    excl = []
excl = set(excl)
added = set()
while True:
    write(excl)
    rc, files, out = errors()
    if rc == 0:
        break
    import os
    files = {f for f in files if os.path.exists('src/main/java/' + f)}
    new = files - excl
    if not new:
        print(out[-5000:]); sys.exit('errors outside src/main/java, or in no file')
    print(f'+{len(new)} (now {len(excl) + len(new)})', flush=True)
    excl |= new; added |= new
print('\n'.join(sorted(added)))
print(f'{len(excl)} excluded')
