#!/usr/bin/env python3
"""aapt v1 cannot read core's android:lStar attribute, which the unpacked copy drops; the library
code still reads R.styleable.ColorStateListItem_android_lStar, so it gets the index of lStar."""
import os, re, sys

for dirpath, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name != "R.java":
            continue
        path = os.path.join(dirpath, name)
        text = open(path, encoding="utf-8").read()
        m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) +
                "\n        public static final int ColorStateListItem_android_lStar = " + m.group(2) + ";")
            open(path, "w", encoding="utf-8").write(text)
