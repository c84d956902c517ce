#!/usr/bin/env python3
"""Makes the game's resources with Debian's aapt: the R classes (com.netflix.nfgsdk and each
library package that reads its own R) and the resource package that Robolectric reads.

Usage: android_res.py ROOT TARGET. ROOT/src/main/res comes first, then each AAR's res/ as
unpacked by android-libs. com.netflix.NGP.BraidAnniversaryEdition.R and
com.google.android.play.corecommon.R are committed: no R is made for those packages, and
res/values/public.xml keeps their ids."""
import glob, os, re, subprocess, sys

root, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
COMMITTED = {'com.netflix.NGP.BraidAnniversaryEdition', 'com.google.android.play.corecommon'}
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
gen = os.path.join(target, 'generated-sources/r')
out = os.path.join(target, 'android')
os.makedirs(gen, exist_ok=True)
os.makedirs(out, exist_ok=True)

aars = sorted(glob.glob(os.path.join(root, 'android-libs/target/aar/*')))
res_dirs = [os.path.join(root, 'src/main/res')] + [os.path.join(a, 'res') for a in aars if os.path.isdir(os.path.join(a, 'res'))]
packages = []
for a in aars:
    m = re.search(r'package="([^"]+)"', open(os.path.join(a, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and m.group(1) not in COMMITTED and m.group(1) not in packages:
        packages.append(m.group(1))

apk = os.path.join(out, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk,
       '--custom-package', 'com.netflix.nfgsdk', '--extra-packages', ':'.join(packages)]
assets = os.path.join(root, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
for d in res_dirs:
    cmd += ['-S', d]
subprocess.run(cmd, check=True)

# android:lStar (Android 12) is not in Android 10's framework-res: androidx.core reads its own lStar instead.
for r in glob.glob(os.path.join(gen, '**/R.java'), recursive=True):
    text = open(r, encoding='utf-8').read()
    m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
    if m and 'ColorStateListItem_android_lStar' not in text:
        text = text.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar = %s;' % m.group(1))
        open(r, 'w', encoding='utf-8').write(text)

config = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_merged_assets=%s\n' % assets)
    f.write('android_custom_package=com.netflix.NGP.BraidAnniversaryEdition\n')
