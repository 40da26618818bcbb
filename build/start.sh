#!/usr/bin/env bash
# Starts the app in Robolectric (App, then the launcher activity), taps the texts given as arguments
# in order, writes target/screen.png and prints the texts on the screen. State is kept in
# target/app-state between runs; `rm -rf target/app-state` starts afresh.
set -eu
cd "$(dirname "$0")/.."
tap=$(IFS=,; echo "$*")
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtap="$tap" 2>&1 | grep -E '^(SCREEN|TEXT) |ERROR|FAIL' || true
