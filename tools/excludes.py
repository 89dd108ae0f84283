#!/usr/bin/env python3
"""Works out the compiler's exclude list: compiles src/main/java (with stubs/ and the generated R)
and leaves out each file with an error, again and again, until the rest compiles; then writes the
list into pom.xml. Run `mvn generate-sources` first. Usage: python3 tools/excludes.py"""
import os, re, subprocess, sys

os.chdir(os.path.dirname(os.path.abspath(__file__)) + '/..')
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
def java_files(top):
    return [os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
main = sorted(java_files('src/main/java'))
others = java_files('stubs') + java_files('target/generated-sources/r')
out = set()
while True:
    files = [m for m in main if m not in out] + others
    open('target/sources.txt', 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-d', 'target/excludes-check', '-cp', cp, '-proc:none', '-nowarn',
                        '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '@target/sources.txt'],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M))
    print(f'{len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if r.returncode == 0:
        break
    if not bad or not bad <= set(main):
        sys.exit((r.stdout + r.stderr)[-5000:])
    out |= bad
lines = ''.join(f'                        <exclude>{m[len("src/main/java/"):]}</exclude>\n' for m in sorted(out))
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(main) - len(out)} of {len(main)} files in the build, {len(out)} left out')
