#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that maven-dependency-plugin listed in target/aars.txt, puts its
   classes.jar and libs/*.jar on the class path (target/classes) and rewrites a copy of its
   res/ to what Debian's aapt 1 and its API-29 framework table take.
2. Copies src/main/java less the files listed in build/excluded.txt (first-commit files not
   yet built) and stubs/lib/ (the stand-ins) to target/src-included, the source root of kotlinc
   and javac (the first commit's ObjectBox cursors to target/src-cursors), mapping the numeric
   ids of build/remapped-ids.txt to their names. Where ObjectBox's native library is not served
   (aarch64), or when asked (-Dobjectbox.standin=true, env OBJECTBOX_STANDIN=1), stubs/objectbox/
   (an in-memory stand-in for ObjectBox's native store) too: its classes shadow the objectbox-java
   classes of the same names (target/classes comes first on the class path).
3. Runs aapt: chat.pechpech.R, the libraries' R classes from their R.txt with the final ids,
   and the resource package and test_config.properties that Robolectric loads.
Later steps: after kapt, drops the generated twins of first-commit classes
(--drop-generated-twins); after kotlinc, makes Kotlin's default-argument helpers visible to
javac (--expose-kotlin-defaults).
"""
import os
import platform
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
AAR_DIR = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'chat.pechpech'


def unpack_aars():
    with open(os.path.join(TARGET, 'aars.txt')) as f:
        paths = [p for p in f.read().strip().split(os.pathsep) if p]
    libs = []
    for path in paths:
        name = os.path.basename(path)[:-4]
        out = os.path.join(AAR_DIR, name)
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(path) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + [
                    os.path.join(out, 'libs', j) for j in sorted(os.listdir(os.path.join(out, 'libs')))
                    if j.endswith('.jar')] if os.path.isdir(os.path.join(out, 'libs')) else [
                    os.path.join(out, 'classes.jar')]:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', entry) \
                                    or entry.startswith('META-INF/versions/') or entry == 'module-info.class':
                                continue
                            z.extract(entry, CLASSES)
            open(stamp, 'w').close()
        libs.append(out)
    return libs


def remapped_ids():
    """Literal -> R reference for the ids in build/remapped-ids.txt (hex and decimal forms)."""
    table = {}
    with open(os.path.join(BASE, 'build', 'remapped-ids.txt')) as f:
        for line in f:
            if line.strip() and not line.startswith('#'):
                hex_id, kind, name = line.split()
                ref = 'chat.pechpech.R.%s.%s' % (kind, name)
                table[hex_id] = ref
                table[str(int(hex_id, 16))] = ref
    return table


def objectbox_standin():
    forced = '--objectbox-standin=true' in sys.argv or \
        os.environ.get('OBJECTBOX_STANDIN', '').lower() not in ('', '0', 'false')
    return forced or platform.machine().lower() in ('aarch64', 'arm64')


def drop_objectbox_standin_classes():
    """A build without the stand-in drops the classes an earlier build compiled from it."""
    root = os.path.join(BASE, 'stubs', 'objectbox')
    for dirpath, _, files in os.walk(root):
        out = os.path.join(CLASSES, os.path.relpath(dirpath, root))
        if not os.path.isdir(out):
            continue
        names = {fn[:-len('.java')] for fn in files if fn.endswith('.java')}
        for fn in os.listdir(out):
            if fn.endswith('.class') and fn[:-len('.class')].split('$')[0] in names:
                os.remove(os.path.join(out, fn))


def copy_sources():
    remap = remapped_ids()
    literal = re.compile(r'(?<![\w.])(%s)(?![\w.])' % '|'.join(sorted(remap, key=len, reverse=True)))
    out = os.path.join(TARGET, 'src-included')
    cursors_out = os.path.join(TARGET, 'src-cursors')
    shutil.rmtree(out, ignore_errors=True)
    shutil.rmtree(cursors_out, ignore_errors=True)
    os.makedirs(cursors_out)
    with open(os.path.join(BASE, 'build', 'excluded.txt')) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith('#')}
    roots = ['src/main/java', 'stubs/lib']
    if objectbox_standin():
        print('ObjectBox: the in-memory stand-in of stubs/objectbox is built (%s)' % platform.machine())
        roots.append('stubs/objectbox')
    else:
        drop_objectbox_standin_classes()
    for root_name in roots:
        root = os.path.join(BASE, root_name)
        for dirpath, _, files in os.walk(root):
            for fn in files:
                src = os.path.join(dirpath, fn)
                rel = os.path.relpath(src, root)
                if root_name == 'src/main/java' and rel in excluded:
                    continue
                if not fn.endswith(('.java', '.kt')):
                    continue
                # The first commit's ObjectBox cursors go to a root of their own that is added
                # after kapt, since kapt's processor writes their twins (dropped again below).
                with open(src, encoding='utf-8') as f:
                    cursor = re.search(r'extends Cursor<', f.read())
                dst = os.path.join(cursors_out if cursor else out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                with open(src, encoding='utf-8') as f:
                    text = f.read()
                with open(dst, 'w', encoding='utf-8') as f:
                    f.write(literal.sub(lambda m: remap[m.group(1)], text))


# ---- rewriting library resources for aapt 1 and the API-29 framework table ----

def framework_names():
    """Public and private attr/style/color names that Debian's framework-res.apk holds."""
    cache = os.path.join(TARGET, 'framework-names.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/\w+)', dump)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    with open(cache) as f:
        return set(f.read().split())


def attr_formats(libs):
    """Formats of attributes that several libraries define: aapt 1 wants one format for each."""
    formats = {}
    for lib in libs:
        values = os.path.join(lib, 'res', 'values')
        if not os.path.isdir(values):
            continue
        for fn in os.listdir(values):
            if fn.endswith('.xml'):
                with open(os.path.join(values, fn), encoding='utf-8') as f:
                    for tag in re.findall(r'<attr\b[^>]*>', f.read()):
                        name = re.search(r'name="([\w:]+)"', tag)
                        fmt = re.search(r'format="([^"]+)"', tag)
                        if name and fmt:
                            formats.setdefault(name.group(1), set()).update(fmt.group(1).split('|'))
    return {k: '|'.join(sorted(v)) for k, v in formats.items()}


def rewrite_res(lib, known, formats):
    src = os.path.join(lib, 'res')
    out = os.path.join(lib, 'res-aapt')
    if os.path.exists(os.path.join(lib, '.res-done')):
        return out
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for dirpath, _, files in os.walk(src):
        for fn in files:
            if fn.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                with open(os.path.join(dirpath, fn), encoding='utf-8') as f:
                    for name, value in re.findall(r'<macro\s+name="(\w+)"\s*>(.*?)</macro>', f.read(), re.S):
                        macros[name] = value.strip()
    for dirpath, _, files in os.walk(src):
        rel_dir = os.path.relpath(dirpath, src)
        qualifier_dir = rel_dir
        m = re.search(r'-v(\d+)$', rel_dir)
        if m and int(m.group(1)) > 29:
            continue  # values for API 30+ that the API-29 framework table can't hold
        for fn in files:
            path = os.path.join(dirpath, fn)
            dst = os.path.join(out, qualifier_dir, fn)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if fn.endswith('.xml'):
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                for _ in range(5):
                    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
                text = rewrite_xml(text, rel_dir, known, formats)
                with open(dst, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copyfile(path, dst)
    open(os.path.join(lib, '.res-done'), 'w').close()
    return out


def known_android(kind, name, known):
    return f'{kind}/{name}' in known


def rewrite_xml(text, rel_dir, known, formats):
    # aapt2-only constructs
    text = re.sub(r'<macro\b[^>]*/>|<macro\b.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="(\w+)"\s*></id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<item [^>]*name="[^"]+"[^>]*)\s+type="fraction"', r'\1 type="fraction"', text)
    # <attr name="android:foo" format=".."/> inside declare-styleable: aapt 1 refuses the format
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    # framework attributes that the API-29 table lacks: drop the item or attribute using them
    def attr_ok(m):
        return known_android('attr', m.group(1), known)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if attr_ok(m) else '', text)
    text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>',
                  lambda m: m.group(0) if attr_ok(m) else '', text)
    text = re.sub(r'\sandroid:(\w+)="[^"]*"',
                  lambda m: m.group(0) if (m.group(1) in ('id', 'name', 'layout_width', 'layout_height')
                                           or attr_ok(m)) else '', text)
    # references to framework values the table lacks
    def ref_ok(m):
        return known_android(m.group(2), m.group(3), known)
    text = re.sub(r'<item\s+name="[^"]+"[^>]*>\s*(\?|@)android:(\w+)/(\w+)\s*</item>',
                  lambda m: m.group(0) if ref_ok(m) else '', text)
    text = re.sub(r'<(color|dimen|integer|drawable)\s+name="[^"]+"[^>]*>\s*(?:\?|@)android:(\w+)/(\w+)\s*</\1>',
                  lambda m: m.group(0) if known_android(m.group(2), m.group(3), known) else '', text)
    # percentages in dimens are fractions (aapt2 stores them so)
    text = re.sub(r'<dimen\s+name="(\w+)"\s*>\s*([\d.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # one format for an attribute that several libraries define
    def one_format(m):
        tag = m.group(0)
        name = re.search(r'name="([\w:]+)"', tag)
        if name and name.group(1) in formats and 'format="' in tag and ':' not in name.group(1):
            tag = re.sub(r'format="[^"]*"', 'format="%s"' % formats[name.group(1)], tag)
        return tag
    text = re.sub(r'<attr\b[^>]*>', one_format, text)
    # an attribute named twice in one styleable
    def dedupe(m):
        seen = set()
        def one(a):
            name = re.search(r'name="([\w:]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr\s[^>]*?/>', one, m.group(0))
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)
    # inline <aapt:attr> (aapt2 only): drop the element; aapt 1 can't express it
    text = re.sub(r'<aapt:attr\b.*?</aapt:attr>', '', text, flags=re.S)
    # @id forward references: declare as @+id
    text = re.sub(r'"@id/', '"@+id/', text)
    return text


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout[-20000:] + r.stderr[-20000:])
        sys.exit(r.returncode)
    return r


def aapt(libs):
    known = framework_names()
    formats = attr_formats(libs)
    res_dirs = []
    lib_packages = []
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            res_dirs.append(rewrite_res(lib, known, formats))
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        rtxt = os.path.join(lib, 'R.txt')
        if os.path.exists(manifest) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(manifest, encoding='utf-8') as f:
                pkg = re.search(r'package="([\w.]+)"', f.read()).group(1)
            lib_packages.append((pkg, rtxt))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(TARGET, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', apk, '--output-text-symbols', symbols,
           '-S', os.path.join(BASE, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    # the app's assets with the libraries' (phone number metadata and the like)
    assets = os.path.join(TARGET, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    for d in [os.path.join(lib, 'assets') for lib in libs] + [os.path.join(BASE, 'src', 'main', 'assets')]:
        if os.path.isdir(d):
            shutil.copytree(d, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run(cmd)
    write_library_r(gen, os.path.join(symbols, 'R.txt'), lib_packages)
    write_test_config(apk, assets)


def write_library_r(gen, app_rtxt, lib_packages):
    final = {}
    with open(app_rtxt) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                final[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    done = {APP_PACKAGE}
    for pkg, rtxt in lib_packages:
        if pkg in done:
            continue
        done.add(pkg)
        by_type = {}
        with open(rtxt) as f:
            for line in f:
                parts = line.split(' ', 3)
                if len(parts) == 4:
                    by_type.setdefault(parts[1], []).append((parts[0], parts[2]))
        out = ['package %s;' % pkg, '', 'public final class R {']
        for t in sorted(by_type):
            out.append('  public static final class %s {' % t)
            for jtype, name in by_type[t]:
                # A resource the rewrite dropped (a framework attribute or value newer than the
                # table) keeps its field, so the library's code links: an android:x index falls
                # back to the library's own x attribute, anything else to 0.
                fallback = (t, re.sub(r'_android_', '_', name))
                jtype, value = final.get((t, name)) or final.get(fallback) or (
                    jtype, '{}' if jtype == 'int[]' else '0')
                out.append('    public static %s %s = %s;' % ('final int[]' if jtype == 'int[]' else 'final int',
                                                              name, value))
            out.append('  }')
        out.append('}')
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('\n'.join(out) + '\n')


def write_test_config(apk, assets):
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def drop_generated_twins():
    """ObjectBox's processor writes a cursor for each entity; where the first commit holds that
    cursor already, the first commit's copy is the one built."""
    kapt = os.path.join(TARGET, 'generated-sources', 'kapt', 'compile')
    for dirpath, _, files in os.walk(kapt):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), kapt)
            if os.path.exists(os.path.join(TARGET, 'src-cursors', rel)):
                os.remove(os.path.join(dirpath, fn))


def expose_kotlin_defaults():
    """Kotlin marks its default-argument helpers (`f$default(..., int mask, Object)` and the
    constructors that end in DefaultConstructorMarker) synthetic, and javac does not see synthetic
    members. The Java files call them as the Kotlin compiler would, so after kotlinc this clears
    the synthetic flag on those helpers of the app's own classes."""
    import struct
    marker = 'Lkotlin/jvm/internal/DefaultConstructorMarker;)V'
    for dirpath, _, files in os.walk(CLASSES):
        rel = os.path.relpath(dirpath, CLASSES)
        if rel.split(os.sep)[0] in ('android', 'androidx', 'com', 'io', 'kotlin', 'kotlinx', 'org', 'ru', 'META-INF'):
            continue
        for fn in files:
            if fn.endswith('.class'):
                path = os.path.join(dirpath, fn)
                with open(path, 'rb') as f:
                    data = bytearray(f.read())
                if clear_default_synthetic(data, marker, struct):
                    with open(path, 'wb') as f:
                        f.write(data)


def clear_default_synthetic(data, marker, struct):
    pos = 10
    count = struct.unpack_from('>H', data, 8)[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from('>H', data, pos + 1)[0]
            utf8[i] = data[pos + 3:pos + 3 + length].decode('utf-8', 'replace')
            pos += 3 + length
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        else:
            return False
        i += 1
    pos += 6
    pos += 2 + 2 * struct.unpack_from('>H', data, pos)[0]

    def skip_members(pos, patch):
        changed = False
        n = struct.unpack_from('>H', data, pos)[0]
        pos += 2
        for _ in range(n):
            flags, name, desc = struct.unpack_from('>HHH', data, pos)
            if patch and flags & 0x1000 and (utf8[name].endswith('$default')
                                             or (utf8[name] == '<init>' and utf8[desc].endswith(marker))):
                struct.pack_into('>H', data, pos, flags & ~0x1000)
                changed = True
            pos += 6
            attrs = struct.unpack_from('>H', data, pos)[0]
            pos += 2
            for _ in range(attrs):
                pos += 6 + struct.unpack_from('>I', data, pos + 2)[0]
        return pos, changed
    pos, _ = skip_members(pos, False)
    _, changed = skip_members(pos, True)
    return changed


def main():
    if '--expose-kotlin-defaults' in sys.argv:
        expose_kotlin_defaults()
        return
    if '--drop-generated-twins' in sys.argv:
        drop_generated_twins()
        return
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(os.path.join(BASE, 'objectbox-models'), exist_ok=True)
    libs = unpack_aars()
    copy_sources()
    aapt(libs)


if __name__ == '__main__':
    main()
