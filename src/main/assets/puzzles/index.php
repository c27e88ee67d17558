<!DOCTYPE html>
<!--
  Jigsaw page loaded by PuzzleFragment as file:///android_asset/puzzles/index.php.
  Plain HTML and JavaScript despite the name. Its settings come from the bridge
  window.AndroidFunction (getAmountOfPuzzles, getPuzzleUrl, getPuzzlePreview,
  getPuzzleRotate, getPuzzleType); when every piece is in place it calls
  AndroidFunction.setGamePoints() once.
-->
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1, user-scalable=no">
<style>
  html, body { margin: 0; height: 100%; overflow: hidden; background: #fdf6e3; font-family: sans-serif; }
  #page { display: flex; width: 100%; height: 100%; }
  #preview { display: none; margin: 8px; object-fit: contain; border: 2px solid #888; align-self: center; }
  #area { flex: 1; position: relative; }
  #board { position: absolute; touch-action: none; background: #e0d8c0; outline: 2px solid #888; }
  #board:empty { outline: none; }
  #board.solved { outline: 4px solid #2e7d32; }
  #board canvas { position: absolute; pointer-events: none; }
  #board canvas.selected { filter: drop-shadow(0 0 4px #ff9800); z-index: 2; }
  #board canvas.dragged { z-index: 3; }
  #message { position: absolute; left: 0; right: 0; top: 40%; text-align: center; color: #b71c1c; }
</style>
</head>
<body>
<div id="page">
  <img id="preview" alt="">
  <div id="area"><div id="board"></div><div id="message"></div></div>
</div>
<script>
var bridge = window.AndroidFunction;
var amount = bridge.getAmountOfPuzzles();
var imageUrl = bridge.getPuzzleUrl();
var showPreview = bridge.getPuzzlePreview() === "true";
var canRotate = bridge.getPuzzleRotate() === "true";
var squareBlocks = bridge.getPuzzleType() === "true";

// Columns x rows for each piece count the settings offer (landscape picture).
var GRIDS = { 12: [4, 3], 24: [6, 4], 40: [8, 5], 54: [9, 6] };

var board = document.getElementById("board");
var cols, rows, pieceW, pieceH, margin;
var pieces = [];   // canvas of each piece, by its right cell
var slots = [];    // slots[cell] = piece that lies in that cell
var turns = [];    // turns[piece] = quarter turns, 0 when upright
var selected = -1; // cell whose piece waits for a second tap
var solved = false;

var image = new Image();
image.onload = start;
image.onerror = function () {
  document.getElementById("message").textContent = "The picture could not be loaded.";
};
image.src = imageUrl;

function start() {
  var grid = GRIDS[amount] || GRIDS[12];
  cols = grid[0];
  rows = grid[1];
  if (image.naturalHeight > image.naturalWidth) {
    cols = grid[1];
    rows = grid[0];
  }
  var preview = document.getElementById("preview");
  var page = document.getElementById("page");
  if (showPreview) {
    var landscape = window.innerWidth >= window.innerHeight;
    page.style.flexDirection = landscape ? "row" : "column";
    // The size is set here, so the layout does not wait for the preview to decode.
    var size = Math.min((landscape ? 0.22 : 0.6) * window.innerWidth / image.naturalWidth,
                        (landscape ? 0.6 : 0.22) * window.innerHeight / image.naturalHeight);
    preview.src = imageUrl;
    preview.style.display = "block";
    preview.style.width = Math.floor(image.naturalWidth * size) + "px";
    preview.style.height = Math.floor(image.naturalHeight * size) + "px";
  }
  // The picture is scaled to fit the free area, leaving a small border.
  var area = document.getElementById("area");
  var scale = Math.min((area.clientWidth - 16) / image.naturalWidth,
                       (area.clientHeight - 16) / image.naturalHeight);
  pieceW = Math.floor(image.naturalWidth * scale / cols);
  pieceH = Math.floor(image.naturalHeight * scale / rows);
  margin = squareBlocks ? 0 : Math.ceil(Math.min(pieceW, pieceH) * 0.22);
  board.style.width = cols * pieceW + "px";
  board.style.height = rows * pieceH + "px";
  board.style.left = Math.floor((area.clientWidth - cols * pieceW) / 2) + "px";
  board.style.top = Math.floor((area.clientHeight - rows * pieceH) / 2) + "px";

  makePieces(cols * pieceW, rows * pieceH);
  shuffle();
  board.addEventListener("pointerdown", onDown);
  board.addEventListener("pointermove", onMove);
  board.addEventListener("pointerup", onUp);
  board.addEventListener("pointercancel", onUp);
}

// Each inner edge gets a tab on one side and a matching hole on the other:
// +1 bulges out of the piece, -1 cuts into it, 0 is a straight edge.
function makePieces(width, height) {
  var across = [], down = [], c, r;
  for (r = 0; r < rows; r++) {
    across.push([]);
    down.push([]);
    for (c = 0; c < cols; c++) {
      across[r].push(squareBlocks || c === cols - 1 ? 0 : (Math.random() < 0.5 ? 1 : -1));
      down[r].push(squareBlocks || r === rows - 1 ? 0 : (Math.random() < 0.5 ? 1 : -1));
    }
  }
  var ratio = window.devicePixelRatio || 1;
  for (r = 0; r < rows; r++) {
    for (c = 0; c < cols; c++) {
      var canvas = document.createElement("canvas");
      var w = pieceW + 2 * margin, h = pieceH + 2 * margin;
      canvas.width = Math.round(w * ratio);
      canvas.height = Math.round(h * ratio);
      canvas.style.width = w + "px";
      canvas.style.height = h + "px";
      var ctx = canvas.getContext("2d");
      ctx.scale(ratio, ratio);
      var top = r === 0 ? 0 : -down[r - 1][c];
      var left = c === 0 ? 0 : -across[r][c - 1];
      var x0 = margin, y0 = margin, x1 = margin + pieceW, y1 = margin + pieceH;
      ctx.beginPath();
      ctx.moveTo(x0, y0);
      edge(ctx, x0, y0, x1, y0, top);
      edge(ctx, x1, y0, x1, y1, across[r][c]);
      edge(ctx, x1, y1, x0, y1, down[r][c]);
      edge(ctx, x0, y1, x0, y0, left);
      ctx.closePath();
      ctx.save();
      ctx.clip();
      ctx.drawImage(image, margin - c * pieceW, margin - r * pieceH, width, height);
      ctx.restore();
      ctx.strokeStyle = "rgba(0, 0, 0, 0.5)";
      ctx.lineWidth = 1;
      ctx.stroke();
      board.appendChild(canvas);
      pieces.push(canvas);
    }
  }
}

// Draws one side of a piece, walking clockwise, with a tab of the given kind.
function edge(ctx, x0, y0, x1, y1, kind) {
  var dx = x1 - x0, dy = y1 - y0;
  if (kind === 0) {
    ctx.lineTo(x1, y1);
    return;
  }
  // (dy, -dx) points out of the piece; the curve reaches 0.75 of depth, i.e. the margin.
  var depth = kind * margin / 0.75 / Math.sqrt(dx * dx + dy * dy);
  function px(f, n) { return x0 + dx * f + dy * n * depth; }
  function py(f, n) { return y0 + dy * f - dx * n * depth; }
  ctx.lineTo(px(0.35, 0), py(0.35, 0));
  ctx.bezierCurveTo(px(0.2, 1), py(0.2, 1), px(0.8, 1), py(0.8, 1), px(0.65, 0), py(0.65, 0));
  ctx.lineTo(x1, y1);
}

function shuffle() {
  var n = cols * rows, i;
  for (i = 0; i < n; i++) {
    slots[i] = i;
    turns[i] = canRotate ? Math.floor(Math.random() * 4) : 0;
  }
  do {
    for (i = n - 1; i > 0; i--) {
      var j = Math.floor(Math.random() * (i + 1));
      var t = slots[i];
      slots[i] = slots[j];
      slots[j] = t;
    }
  } while (isSolved());
  for (i = 0; i < n; i++) {
    place(i);
  }
}

function place(cell) {
  var canvas = pieces[slots[cell]];
  canvas.style.left = (cell % cols) * pieceW - margin + "px";
  canvas.style.top = Math.floor(cell / cols) * pieceH - margin + "px";
  canvas.style.transform = "rotate(" + turns[slots[cell]] * 90 + "deg)";
}

function isSolved() {
  for (var i = 0; i < slots.length; i++) {
    if (slots[i] !== i || turns[i] !== 0) {
      return false;
    }
  }
  return true;
}

function cellAt(event) {
  var box = board.getBoundingClientRect();
  var c = Math.floor((event.clientX - box.left) / pieceW);
  var r = Math.floor((event.clientY - box.top) / pieceH);
  if (c < 0 || c >= cols || r < 0 || r >= rows) {
    return -1;
  }
  return r * cols + c;
}

// A drag swaps the dragged piece with the one where it is dropped. Without
// dragging, a tap turns the piece when rotation is on; otherwise the first tap
// picks a piece and the second tap swaps it with another.
var drag = null;

function onDown(event) {
  if (solved) {
    return;
  }
  var cell = cellAt(event);
  if (cell < 0) {
    return;
  }
  board.setPointerCapture(event.pointerId);
  drag = { cell: cell, x: event.clientX, y: event.clientY, moved: false };
}

function onMove(event) {
  if (!drag) {
    return;
  }
  var dx = event.clientX - drag.x, dy = event.clientY - drag.y;
  if (!drag.moved && Math.abs(dx) + Math.abs(dy) < 8) {
    return;
  }
  if (!drag.moved && selected >= 0) {
    pieces[slots[selected]].className = "";
    selected = -1;
  }
  drag.moved = true;
  var canvas = pieces[slots[drag.cell]];
  canvas.className = "dragged";
  canvas.style.transform = "translate(" + dx + "px," + dy + "px) rotate(" + turns[slots[drag.cell]] * 90 + "deg)";
}

function onUp(event) {
  if (!drag) {
    return;
  }
  var from = drag.cell;
  var to = event.type === "pointercancel" ? -1 : cellAt(event);
  var moved = drag.moved;
  drag = null;
  pieces[slots[from]].className = "";
  if (moved) {
    if (to >= 0 && to !== from) {
      swap(from, to);
    } else {
      place(from);
    }
  } else if (to === from) {
    tap(from);
  }
  check();
}

function tap(cell) {
  if (canRotate) {
    turns[slots[cell]] = (turns[slots[cell]] + 1) % 4;
    place(cell);
  } else if (selected < 0) {
    selected = cell;
    pieces[slots[cell]].className = "selected";
  } else {
    pieces[slots[selected]].className = "";
    if (selected !== cell) {
      swap(selected, cell);
    }
    selected = -1;
  }
}

function swap(a, b) {
  var t = slots[a];
  slots[a] = slots[b];
  slots[b] = t;
  place(a);
  place(b);
}

function check() {
  if (!solved && isSolved()) {
    solved = true;
    board.className = "solved";
    bridge.setGamePoints();
  }
}
</script>
</body>
</html>
