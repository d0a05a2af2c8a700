#!/usr/bin/env python3
"""Prints the out-of-build files that MainApp needs to compile, found by name: every listed file
whose class name another file on the path names (duplicates and copies left out), from MainApp
(and any extra start files given as arguments). Run from the project root."""
import re, os, sys, collections
out = [l.split('  #')[0].strip() for l in open('out-of-build.txt') if l.startswith('src/')]
reasons = {l.split('  # ')[0].strip(): l.split('  # ', 1)[1].strip() if '  # ' in l else '' for l in open('out-of-build.txt') if l.startswith('src/')}
dup = lambda f: reasons.get(f, '').startswith(('duplicate', 'unused copy', 'copy of')) or '.2.' in f
decl = collections.defaultdict(set)
pat = re.compile(r'\b(?:class|interface|object|typealias)\s+([A-Z][A-Za-z0-9_]*)')
import glob
pending = sorted(glob.glob('.pending/*/src/**/*.kt', recursive=True) + glob.glob('.pending/*/src/**/*.java', recursive=True))
for f in out + pending:
    if dup(f) or not os.path.exists(f): continue
    s = open(f, errors='ignore').read()
    decl[os.path.basename(f).split('.')[0]].add(f)
    for m in pat.finditer(s): decl[m.group(1)].add(f)
    for m in re.finditer(r'^(?:internal |private )?(?:suspend |inline )*fun (?:<[^>]*> )?(?:[A-Za-z0-9_.]+\.)?([a-z][A-Za-z0-9_]*)\(', s, re.M): decl[m.group(1)].add(f)
tok = re.compile(r'\b[A-Za-z][A-Za-z0-9_]*\b')
def deps(f):
    s = re.sub(r'//[^\n]*|/\*.*?\*/', '', open(f, errors='ignore').read(), flags=re.S)
    return {g for t in set(tok.findall(s)) for g in decl.get(t, ()) if g != f}
start = ['src/main/java/com/welvono/app/MainApp.kt'] + sys.argv[1:]
seen = set(start); q = list(start)
while q:
    for g in deps(q.pop()):
        if g not in seen: seen.add(g); q.append(g)
print('\n'.join(sorted(f for f in seen if not f.startswith('.pending'))))
