/*
 * Declares a package-private class with no members or behavior.
 */
package com.belriria.file;

class EmptyHolder {

}
