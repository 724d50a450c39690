#!/usr/bin/env python3
"""Points the class files under the given folders from the old support library's classes to their
AndroidX names (what jetifier does for a library built before AndroidX). It rewrites the UTF-8
entries of each class file's constant pool; running it again changes nothing."""
import os
import struct
import sys

NAMES = [(b"android/support/v7/widget/", b"androidx/recyclerview/widget/"),
         (b"android/support/v4/util/LongSparseArray", b"androidx/collection/LongSparseArray")]
# Constant-pool entry sizes after the tag byte, for the tags other than UTF-8 (1).
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = bytearray(data[:10]), 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


for root in sys.argv[1:]:
    for folder, _, files in os.walk(root):
        for name in files:
            if name.endswith(".class"):
                path = os.path.join(folder, name)
                with open(path, "rb") as f:
                    data = f.read()
                new = rewrite(data)
                if new != data:
                    with open(path, "wb") as f:
                        f.write(new)
