/*
 * Declares an empty class with no fields or methods.
 */
package com.jay.fragmentdemo4.bean;

public class MeAnswerBean {
}
