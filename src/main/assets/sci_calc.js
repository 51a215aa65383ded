// The scientific calculator. ScientificCalc's keys call receiveInput(inputKey, fName, keyCode):
// keyCode "num" adds fName (a digit or the point) to the number being typed, "op" adds the
// operator fName (+ - * /), "func" applies the function fName (sin cos tan sqrt log ln) to the
// number shown, "equals" works the expression out (* and / before + and -), "clear" starts
// again and "mode" switches the angles of sin, cos and tan between degrees and radians.
var tokens = [];
var entry = "";
var computed = null;
var last = 0;
var degrees = true;
var symbols = {"*": "\u00d7", "/": "\u00f7", "-": "\u2212", "+": "+"};
var functions = {
	sin: function(x) { return Math.sin(toRadians(x)); },
	cos: function(x) { return Math.cos(toRadians(x)); },
	tan: function(x) { return Math.tan(toRadians(x)); },
	sqrt: Math.sqrt,
	log: function(x) { return Math.log(x) / Math.LN10; },
	ln: Math.log
};

function toRadians(x) {
	return degrees ? x * Math.PI / 180 : x;
}

function format(x) {
	if (!isFinite(x)) return "Error";
	if (Math.abs(x) < 1e-10) return "0";
	return String(parseFloat(x.toPrecision(12)));
}

function evaluate(list) {
	var sums = [list[0]];
	var ops = [];
	for (var i = 1; i < list.length; i += 2) {
		var op = list[i], value = list[i + 1];
		if (op == "*") sums[sums.length - 1] *= value;
		else if (op == "/") sums[sums.length - 1] /= value;
		else { ops.push(op); sums.push(value); }
	}
	var result = sums[0];
	for (var j = 0; j < ops.length; j++) {
		result = ops[j] == "+" ? result + sums[j + 1] : result - sums[j + 1];
	}
	return result;
}

// The number being worked on: the one typed, else the result of a function applied to it.
function operand() {
	if (entry != "") return parseFloat(entry);
	return computed;
}

function receiveInput(inputKey, fName, keyCode) {
	var result = null;
	var value = operand();
	if (keyCode == "num") {
		computed = null;
		if (fName != "." || entry.indexOf(".") < 0) entry = (entry == "" && fName == "." ? "0" : entry) + fName;
	} else if (keyCode == "op") {
		if (value != null) tokens.push(value);
		else if (tokens.length == 0) tokens.push(last);
		else tokens.pop();
		tokens.push(fName);
		entry = "";
		computed = null;
	} else if (keyCode == "func") {
		computed = functions[fName](value != null ? value : last);
		entry = "";
	} else if (keyCode == "equals") {
		if (value != null) tokens.push(value);
		else if (tokens.length > 0) tokens.pop();
		if (tokens.length > 0) last = evaluate(tokens);
		result = format(last);
		tokens = [];
		entry = "";
		computed = null;
	} else if (keyCode == "clear") {
		tokens = [];
		entry = "";
		computed = null;
		last = 0;
	} else if (keyCode == "mode") {
		degrees = !degrees;
	}
	var shown = entry != "" ? entry : operand() != null ? format(operand()) : "";
	var expression = tokens.map(function(t) { return symbols[t] || format(t); }).concat([shown]).join(" ");
	show(degrees ? "DEG" : "RAD", expression, result != null ? result : shown || format(last));
	return result;
}

function show(mode, expression, value) {
	if (typeof document == "undefined") return;
	document.getElementById("mode").textContent = mode;
	document.getElementById("expression").textContent = expression;
	document.getElementById("result").textContent = value;
}
