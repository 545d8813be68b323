#!/usr/bin/env python3
"""Flatten an Android (AAR) dependency graph for Maven.

Why: androidx/Google POMs are written for Gradle. Under Maven they break in three ways:
  1. exact version ranges ([1.7.1,1.7.1]) between sibling modules -> "Could not resolve version conflict"
  2. AAR dependencies declared without <type>aar</type> (e.g. material) -> Maven asks for a .jar that does not exist
  3. Maven's nearest-wins picks old versions where Gradle picks the highest -> NoSuchMethodError at runtime
What it does: runs `mvn dependency:tree -Dverbose` on a scratch pom built from build-tools/deps.txt, pins the highest
version seen for every groupId:artifactId (Gradle semantics) until nothing changes, reads each chosen POM's
<packaging> to get the real type, and writes the flat list (each entry with a *:* exclusion) into pom.xml between
the GENERATED-DEPS markers. Run it only when deps.txt changes; commit the resulting pom.xml.

usage: python3 build-tools/gen-deps.py [path/to/pom.xml]   (extra mvn args via MVN_ARGS env)
"""
import os, re, subprocess, sys

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
POM = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'pom.xml')
WORK = os.path.join(ROOT, 'target', 'depgen')
MVN = ['mvn', '-B', '-q', '-Dstyle.color=never'] + os.environ.get('MVN_ARGS', '').split()
FIXED = {  # pins that are requirements, never raised
    'org.robolectric:nativeruntime-dist-compat': '1.0.19',
}
SKIP_FROM_FLAT = {'org.robolectric:android-all'}  # declared by hand (provided)


def vkey(v):
    """Rough Maven ComparableVersion: numbers numerically, alpha<beta<rc<release."""
    v = v.strip('[]()').split(',')[-1] or v.strip('[]()').split(',')[0]
    parts = re.findall(r'\d+|[a-zA-Z]+', v)
    q = {'alpha': -4, 'a': -4, 'beta': -3, 'b': -3, 'milestone': -2, 'm': -2, 'rc': -1, 'cr': -1,
         'snapshot': -0.5, 'ga': 0, 'final': 0, 'release': 0, 'jre': 0, 'android': 0, 'sp': 1}
    out = []
    for p in parts:
        out.append((1, int(p)) if p.isdigit() else (0, q.get(p.lower(), -5)))
    while out and out[-1] == (1, 0):
        out.pop()
    return out


def parse_ver(v):
    if v.startswith('['):
        return v.strip('[]()').split(',')[0]
    return v


BOMS = []


def read_top():
    top = []
    for line in open(os.path.join(HERE, 'deps.txt')):
        line = line.split('#')[0].strip()
        if line.startswith('bom:'):  # bom:G:A:V -> its versions become starting pins (like Gradle's platform())
            BOMS.append(tuple(line.split(':')[1:]))
        elif line.startswith('skip:'):  # skip:G:A -> left out of the flat list (not served; optional at run time)
            SKIP_FROM_FLAT.add(line[5:])
        elif line:
            g, a, v, scope = line.split(':')
            top.append((g, a, v, scope))
    return top


def bom_pins(repo, g, a, v):
    subprocess.run(MVN + ['dependency:get', '-Dtransitive=false', f'-Dartifact={g}:{a}:{v}:pom'], cwd=WORK, capture_output=True)
    s = open(os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom'), encoding='utf-8').read()
    return {f'{m[0]}:{m[1]}': m[2] for m in re.findall(
        r'<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<$]+)</version>', s)}


def local_repo():
    out = subprocess.run(MVN + ['help:evaluate', '-Dexpression=settings.localRepository', '-DforceStdout'],
                         cwd=WORK, capture_output=True, text=True).stdout.strip()
    return re.sub(r'\x1b\[[0-9;]*m', '', out.splitlines()[-1]).strip()


def packaging(repo, g, a, v):
    pom = os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')
    if not os.path.exists(pom):
        subprocess.run(MVN + ['dependency:get', '-Dtransitive=false', f'-Dartifact={g}:{a}:{v}:pom'], cwd=WORK, capture_output=True)
    s = open(pom, encoding='utf-8', errors='replace').read()  # fail loudly if missing
    s = re.sub(r'<parent>.*?</parent>', '', s, flags=re.S)
    s = re.sub(r'<dependencies>.*', '', s, flags=re.S)
    m = re.search(r'<packaging>\s*([^<\s]+)\s*</packaging>', s)
    p = m.group(1) if m else 'jar'
    return {'bundle': 'jar', 'maven-plugin': 'jar'}.get(p, p)


def write_pom(top, pins):
    os.makedirs(WORK, exist_ok=True)
    dm = []
    for ga, v in sorted(pins.items()):
        g, a = ga.split(':')
        for t in ('jar', 'aar'):  # management is keyed by type too, and POMs use both
            dm.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>')
    deps = []
    for g, a, v, scope in top:
        deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{pins.get(g + ":" + a, v)}</version>'
                    f'<type>{TYPES.get(g + ":" + a, "jar")}</type><scope>{scope}</scope></dependency>')
    open(os.path.join(WORK, 'pom.xml'), 'w').write(f'''<project xmlns="http://maven.apache.org/POM/4.0.0">
<modelVersion>4.0.0</modelVersion><groupId>depgen</groupId><artifactId>depgen</artifactId><version>1</version><packaging>pom</packaging>
<dependencyManagement><dependencies>
{chr(10).join(dm)}
</dependencies></dependencyManagement>
<dependencies>
{chr(10).join(deps)}
</dependencies></project>
''')


COORD = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle|test-jar)(?::([\w.\-]+))?:([^:\s\)\]]+):(compile|runtime|test|provided|system)')
CHAIN = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):(\[[^\]]*\]|[^,\]\s]+)')

TYPES = {}


def main():
    top = read_top()
    pins = dict(FIXED)
    repo = None
    for it in range(200):
        write_pom(top, pins)
        if repo is None:
            repo = local_repo()
            for b in BOMS:
                for ga, v in bom_pins(repo, *b).items():
                    pins.setdefault(ga, v)
            for g, a, v, _ in top:  # fetch top-level POMs so we know their packaging
                subprocess.run(MVN + ['dependency:get', '-Dtransitive=false', f'-Dartifact={g}:{a}:{v}:pom'], cwd=WORK, capture_output=True)
                TYPES[f'{g}:{a}'] = packaging(repo, g, a, v)
            write_pom(top, pins)
        tree = os.path.join(WORK, 'tree.txt')
        if os.path.exists(tree):
            os.remove(tree)
        r = subprocess.run(MVN + ['org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose', f'-DoutputFile={tree}'],
                           cwd=WORK, capture_output=True, text=True)
        if r.returncode != 0:
            m = re.search(r'Could not resolve version conflict among \[(.*)\]', r.stdout + r.stderr)
            if not m:
                sys.exit('mvn failed:\n' + r.stdout[-4000:] + r.stderr[-4000:])
            best = {}
            for chain in re.split(r', (?=[\w.\-]+:[\w.\-]+:(?:jar|aar|pom):)', m.group(1)):
                last = CHAIN.findall(chain)[-1]
                ga = last[0] + ':' + last[1]
                v = parse_ver(last[3])
                if ga not in best or vkey(v) > vkey(best[ga]):
                    best[ga] = v
            changed = False
            for ga, v in best.items():
                if ga in FIXED:
                    continue
                if ga not in pins or vkey(v) > vkey(pins[ga]):
                    pins[ga] = v
                    changed = True
            print(f'[{it}] range conflict -> pins {best}', file=sys.stderr)
            if not changed:
                sys.exit('cannot resolve: ' + m.group(1))
            continue
        seen, chosen = {}, {}
        for line in open(tree):
            m = COORD.search(line)
            if not m:
                continue
            g, a, t, c, v, scope = m.groups()
            ga = f'{g}:{a}'
            cands = [v] + re.findall(r'omitted for conflict with ([^\s;\)]+)', line) + re.findall(r'version managed from ([^\s;\)]+)', line)
            for x in cands:
                x = parse_ver(x)
                if x and x != 'unspecified' and (ga not in seen or vkey(x) > vkey(seen[ga])):
                    seen[ga] = x
            if '(' not in line[:line.find(m.group(0))] and not line.strip().startswith('depgen:'):
                chosen[ga] = (g, a, v, scope, c)
        # Gradle dependency constraints are published as the POM's <dependencyManagement>; Maven ignores them for
        # consumers, Gradle applies them to modules that are in the graph. Apply them the Gradle way.
        for ga, (g, a, v, scope, c) in list(chosen.items()):
            pom = os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')
            if not os.path.exists(pom):
                continue
            txt = open(pom, encoding='utf-8', errors='replace').read()
            dmm = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', txt, re.S)
            if not dmm:
                continue
            for cg, ca, cv, rest in re.findall(r'<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<]+)</version>(.*?)</dependency>', dmm.group(1), re.S):
                cga = f'{cg}:{ca}'
                if 'import' in rest or '$' in cv or cga not in chosen:
                    continue
                cv = parse_ver(cv)
                if vkey(cv) > vkey(seen.get(cga, '0')):
                    seen[cga] = cv
        changed = False
        for ga, v in seen.items():
            if ga in FIXED:
                continue
            if ga in chosen and vkey(chosen[ga][2]) < vkey(v):
                pins[ga] = v
                changed = True
        print(f'[{it}] tree ok, {len(chosen)} nodes, raising {[k for k in seen if k in chosen and k not in FIXED and vkey(chosen[k][2]) < vkey(seen[k])]}', file=sys.stderr)
        if not changed:
            break
    else:
        sys.exit('no fixed point')

    lines = []
    order = {'compile': 0, 'provided': 1, 'runtime': 0, 'test': 2}
    for ga, (g, a, v, scope, c) in sorted(chosen.items(), key=lambda kv: (order.get(kv[1][3], 3), kv[0])):
        if ga in SKIP_FROM_FLAT:
            continue
        try:
            t = packaging(repo, g, a, v)
        except FileNotFoundError:
            print(f'not served, left out: {ga}:{v}', file=sys.stderr)
            continue
        if t == 'pom':
            continue
        scope = 'test' if scope == 'test' else 'compile'
        ver = '' if ga in FIXED else f'<version>{v}</version>'
        cl = f'<classifier>{c}</classifier>' if c else ''
        typ = '' if t == 'jar' else f'<type>{t}</type>'
        sc = '' if scope == 'compile' else f'<scope>{scope}</scope>'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{ver}{typ}{cl}{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    s = open(POM).read()
    b, e = '<!-- BEGIN GENERATED-DEPS (build-tools/gen-deps.py) -->', '<!-- END GENERATED-DEPS -->'
    i, j = s.index(b) + len(b), s.index(e)
    s = s[:i] + '\n' + '\n'.join(lines) + '\n    ' + s[j:]
    open(POM, 'w').write(s)
    print(f'wrote {len(lines)} dependencies into {POM}', file=sys.stderr)


if __name__ == '__main__':
    main()
