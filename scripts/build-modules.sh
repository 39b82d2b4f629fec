#!/usr/bin/env bash
# Builds the stand-in downloadable modules (run by exec-maven-plugin in generate-sources, before aapt):
#   stubs/modules/module -> module.jar (com.bralevio.trd.*), stubs/modules/spider -> spider.jar
#   (com.github.catvod.spider.* with the module's com.bralevio.trd.Init for its backend calls, compiled
#   against the app's Spider stand-in, which the jar leaves out).
# Output: <builddir>/module-jars/backend/jar/{module,spider}.jar (test resources: the stand-in backend
# serves them) and <builddir>/generated-assets/jar/module.jar (android-res.sh adds it to the assets).
# Usage: build-modules.sh <basedir> <builddir> <android-all.jar>
set -euo pipefail
BASEDIR=$1
OUT=$2
ANDROID=$3
WORK=$OUT/modules-build
JARS=$OUT/module-jars/backend/jar
rm -rf "$WORK" "$JARS" "$OUT/generated-assets/jar"
mkdir -p "$WORK/api" "$WORK/module" "$WORK/spider" "$JARS" "$OUT/generated-assets/jar"

javac -nowarn -encoding UTF-8 -cp "$ANDROID" -d "$WORK/api" \
  "$BASEDIR/stubs/main/java/com/github/catvod/crawler/Spider.java"
javac -nowarn -encoding UTF-8 -cp "$ANDROID" -d "$WORK/module" \
  $(find "$BASEDIR/stubs/modules/module" -name '*.java')
javac -nowarn -encoding UTF-8 -cp "$ANDROID:$WORK/api" -d "$WORK/spider" \
  $(find "$BASEDIR/stubs/modules/spider" -name '*.java') "$BASEDIR/stubs/modules/module/com/bralevio/trd/Init.java"
jar cf "$JARS/module.jar" -C "$WORK/module" .
jar cf "$JARS/spider.jar" -C "$WORK/spider" .
cp "$JARS/module.jar" "$OUT/generated-assets/jar/module.jar"
