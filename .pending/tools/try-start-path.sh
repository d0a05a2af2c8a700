#!/bin/bash
# Compiles the start path as one: every out-of-build file that MainApp needs (closure.py) is
# brought in for this run only, with the files waiting in .pending/*/src laid over src/. Prints
# the error count per area and leaves the errors in target/start-path-errors.txt; the
# out-of-build list and src/ are restored afterwards. Run from the project root.
set -u
root=$(pwd); tmp=$(mktemp -d)
python3 .pending/tools/closure.py "$@" > $tmp/scc
cp out-of-build.txt $tmp/oob
grep -v -F -f <(sed 's/$/  #/' $tmp/scc) $tmp/oob > out-of-build.txt
created=(); over=()
for d in .pending/*/src; do
  while IFS= read -r f; do
    dst=src/${f#$d/}
    if [ -e "$dst" ] && ! printf '%s\n' "${created[@]}" | grep -qxF -- "$dst"; then over+=("$dst"); mkdir -p "$tmp/bak/$(dirname $dst)"; cp "$dst" "$tmp/bak/$dst"; else created+=("$dst"); fi
    cp "$f" "$dst"
  done < <(find $d -type f)
done
rm -rf target/classes/com/welvono target/test-classes target/classes/ru target/classes/uikit
/work/tools/mvnq -o -q compile > $tmp/log 2>&1
cp $tmp/oob out-of-build.txt
for f in "${created[@]}"; do rm -f "$f"; done
for f in "${over[@]}"; do cp "$tmp/bak/$f" "$f"; done
sed 's/\x1b\[[0-9;]*m//g' $tmp/log | grep -E '^\[ERROR\] (file|/)' | sed -E 's#.*/src-main/##' | sort -u > target/start-path-errors.txt
echo "$(wc -l < $tmp/scc) files on the start path, $(wc -l < target/start-path-errors.txt) errors (javac runs only once Kotlin passes)"
python3 - <<'PY'
import glob, os, collections
area = {}
for a in glob.glob('/work/shared/areas/*.txt'):
    for l in open(a):
        l = l.strip()
        if l and not l.startswith('#'): area[l.split()[0].replace('src/main/java/', '')] = os.path.basename(a)[:-4]
c = collections.Counter(area.get(l.split(':')[0], '?') for l in open('target/start-path-errors.txt'))
for a, n in c.most_common(): print(f'{n:6d}  {a}')
PY
rm -rf $tmp
