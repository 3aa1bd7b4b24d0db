#!/usr/bin/env bash
# Runs before javac (pom.xml, generate-sources):
#  1. each AAR's classes to target/classes (androidx.test's to target/test-classes), its res/ to aapt;
#  2. aapt: manifest + src/main/res + the AARs' res -> R classes and target/android/resources.ap_ for Robolectric;
#  3. target/stand-in: the stand-ins' HTTPS key and trust store (stubs/server, stubs/hosts);
#  4. target/src: the files of src/main/java less those named in build/left-out.txt.
set -eu
base=$1 target=$2 fw=$3
cd "$base"
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android/fw"
res=() pkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar) d="$target/aar-x/$(basename "$aar" .aar)"
  out="$target/classes"; case $name in androidx.test.*) out="$target/test-classes";; esac
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' || [ $? = 11 ]; }
    done
    [ -d "$d/res" ] && python3 build/aar-res.py "$d/res"
  fi
  case $name in *.places-*) continue;; esac  # Places' resources are aapt2's own forms; its UI is not used
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
# Attributes newer than Debian's framework-res (API 29) that the AARs' resources name, in a small "android" package.
cat > "$target/android/fw/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
mkdir -p "$target/android/fw/res/values"
cp build/framework-attrs.xml "$target/android/fw/res/values/attrs.xml"
aapt package -f -x -M "$target/android/fw/AndroidManifest.xml" -S "$target/android/fw/res" -I "$fw" -F "$target/android/fw.apk"
extra=$(IFS=:; echo "de.quadato.cloud:views${pkgs[*]:+:${pkgs[*]}}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I "$fw" -I "$target/android/fw.apk" --extra-packages "$extra" \
  -F "$target/android/resources.ap_" 2>&1 | { grep -v 'is beyond type entryCount' || true; }
[ -f "$target/android/resources.ap_" ]
# The stand-ins' HTTPS key (SAN: the gateway's and the user pool's host names) and a trust store holding its certificate.
st="$target/stand-in"
if [ ! -f "$st/truststore.p12" ]; then
  mkdir -p "$st" && rm -f "$st/keystore.p12"
  keytool -genkeypair -keystore "$st/keystore.p12" -storetype PKCS12 -storepass stand-in -alias stand-in -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=gateway-prd.example \
    -ext SAN=dns:gateway-prd.example,dns:cognito-idp.eu-central-1.amazonaws.com 2>/dev/null
  keytool -exportcert -keystore "$st/keystore.p12" -storepass stand-in -alias stand-in -file "$st/stand-in.crt"
  keytool -importcert -noprompt -keystore "$st/truststore.p12" -storetype PKCS12 -storepass stand-in -alias stand-in \
    -file "$st/stand-in.crt"
fi
# The sources that javac takes.
python3 - "$base" "$target" <<'PY'
import os, sys, shutil
base, target = sys.argv[1:]
root = os.path.join(base, 'src/main/java')
out = [l.strip() for l in open(os.path.join(base, 'build/left-out.txt')) if l.strip() and not l.startswith('#')]
dst = os.path.join(target, 'src')
shutil.rmtree(dst, ignore_errors=True)
for d, _, files in os.walk(root):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), root)
        if not f.endswith('.java') or any(rel == o or (o.endswith('/') and rel.startswith(o)) for o in out):
            continue
        os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
        os.link(os.path.join(root, rel), os.path.join(dst, rel))
PY
