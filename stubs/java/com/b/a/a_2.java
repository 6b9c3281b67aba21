// Stand-in for the crash reporting kit.
package com.b.a;

public class a_2 {
}
