#!/usr/bin/env bash
# Build step run by Maven (generate-sources): builds the native library "recovery" (src/main/c) with gcc for
# this machine against the JDK's JNI headers and SQLite (Debian's libsqlite3-dev) into
# target/native/librecovery.so, where -Djava.library.path points the tests and the start.
# Usage: build-native.sh <java home>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
jdk=$1
out="$base/target/native"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  "$base/src/main/c/recovery.c" -o "$out/librecovery.so" -lsqlite3
