#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aar-files.

Each AAR goes to TARGET/aar/NAME (its manifest and res/, read by the app's resource step);
its classes.jar and libs/*.jar go into TARGET/classes, so this module's jar carries them.
Values that Debian's aapt can't read are rewritten to the forms it reads."""
import io, os, re, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)
FRAMEWORK_LEVEL = 29
NEWER_ATTRS = ['lStar']
SKIP = re.compile(r'^(META-INF/.*\.(SF|RSA|DSA)|module-info\.class|META-INF/versions/.*module-info\.class)$')

def rewrite_values(text):
    # <id name="x"/> is aapt2's form of <item type="id" name="x"/>.
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # aapt takes a fraction as a dimen only in the item form.
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    # aapt has no macros: their uses are replaced by their values (rewrite_macros), the definitions dropped.
    text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)
    # aapt refuses an attribute named twice in one styleable.
    def dedupe(m):
        seen = set()
        def once(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        styleable = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', m.group(0))
        # a framework attribute newer than Android 10 is left out; game/android_res.py points its
        # R.styleable index at the library's own attribute of that name
        styleable = re.sub(r'\s*<attr name="android:(%s)"\s*/>' % '|'.join(NEWER_ATTRS), '', styleable)
        return re.sub(r'\s*<attr name="([^"]+)"\s*/>', once, styleable)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)

def rewrite_macros(res):
    macros = {}
    files = []
    for d, _, names in os.walk(res):
        for n in names:
            if n.endswith('.xml'):
                path = os.path.join(d, n)
                files.append(path)
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    def value(name, depth=0):
        v = macros[name]
        m = re.fullmatch(r'@macro/(.+)', v)
        return value(m.group(1), depth + 1) if m and depth < 20 else v
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: value(m.group(1)), text) if macros else text
        if '/layout' in path:
            # aapt reads a layout in one pass: an id used before the view that declares it must be declared there.
            new = re.sub(r'"@id/', '"@+id/', new)
        if '/values' in path:
            new = rewrite_values(new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)

for aar in sorted(os.listdir(os.path.join(target, 'aar-files'))):
    if not aar.endswith('.aar'):
        continue
    out = os.path.join(target, 'aar', aar[:-4])
    with zipfile.ZipFile(os.path.join(target, 'aar-files', aar)) as z:
        for name in z.namelist():
            if name.endswith('/'):
                continue
            data = z.read(name)
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(data)) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('/') or SKIP.match(entry):
                            continue
                        path = os.path.join(classes, entry)
                        if os.path.exists(path):
                            continue
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as f:
                            f.write(jar.read(entry))
            elif name.startswith('res/') and any(int(v) > FRAMEWORK_LEVEL for v in re.findall(r'-v(\d+)', name.split('/')[1])):
                continue  # Debian's framework-res is Android 10's: newer folders name resources it lacks
            elif name == 'AndroidManifest.xml' or name.startswith('res/'):
                path = os.path.join(out, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
    if os.path.isdir(os.path.join(out, 'res')):
        rewrite_macros(os.path.join(out, 'res'))
