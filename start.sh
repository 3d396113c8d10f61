#!/usr/bin/env bash
# Starts the app under Robolectric (see README): ./start.sh [ARouter path [key=value,...]]
# Prints the screen as text and writes app/target/screen.png.
cd "$(dirname "$0")" || exit 1
mvn -q -pl app -am test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlaunch.route="${1:-}" -Dlaunch.extras="${2:-}" -Dlaunch.seconds="${LAUNCH_SECONDS:-3}" \
  -Dlaunch.png="$PWD/app/target/screen.png"
